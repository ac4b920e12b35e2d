package app.im.engine

/**
 * An IM engine as IMManager drives it (FlutterIMEngine implements it over the "flutter.im" channel).
 */
interface IMEngine {
    fun start()

    fun init(listener: IMEngineListener)

    fun sendMessage(receiverUid: String, type: Int, content: String, qos: Boolean)

    fun setAppInBackground(appInBackground: Boolean)

    fun queryLoginStatus(callback: PermissionCallback?)

    fun release()
}
