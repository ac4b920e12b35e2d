/*
 * Receives start notices and error messages from a recorder.
 */
package audio.recorder

interface AudioRecordListener {

    fun onStart()
    fun onError(msg: String)
}
