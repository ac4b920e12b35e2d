/*
 * Accepts the remote video SurfaceView and toggles whether remote video is visible.
 */
package me.vidu.mobile.view.chat

interface RemoteRenderView2 {
    fun setRemoteRender(surface: android.view.SurfaceView)
    fun setRemoteVideoVisible(visible: Boolean)
}
