// Stand-in for the app-update library (not served): the app's side of a check, which asks the server and hands the answer back.
package updater

import entity.CheckEntity

/** A new instance per check (from the class given to the builder). */
abstract class UpdateRequester {
    internal var onResult: ((String?) -> Unit)? = null

    /** Sends the request for [entity] and calls [notifyResult] with the answer's body. */
    abstract fun onCheckUpdate(entity: CheckEntity)

    /** Automatic checks skip a version the user ignored; checks the user started do not. */
    abstract fun isAutoCheck(): Boolean

    /** Hands the server's answer to the client, which parses it and reports; only the first call of a check counts. */
    fun notifyResult(json: String?) {
        val handler = onResult ?: return
        onResult = null
        handler(json)
    }
}
