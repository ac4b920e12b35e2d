/*
 * Callback that receives either a string result or a cancellation.
 */
package ralteza

interface ResultCallback {
    fun onResult(result: String)
    fun onCancel()
}
