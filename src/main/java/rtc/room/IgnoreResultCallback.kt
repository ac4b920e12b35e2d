/*
 * A result callback that discards the reply. The shared IGNORE_RESULT instance serves callers that
 * need no response.
 */
package rtc.room

import org.json.JSONObject

class IgnoreResultCallback : (JSONObject) -> Unit {

    override fun invoke(result: JSONObject) {
        //do nothing
    }

    companion object {
        val IGNORE_RESULT = IgnoreResultCallback()
    }
}
