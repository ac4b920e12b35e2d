package app.im.engine

/**
 * Answers a yes/no query made to the IM engine (e.g. whether it is logged in).
 */
interface PermissionCallback {
    fun onResult(result: Boolean)
}
