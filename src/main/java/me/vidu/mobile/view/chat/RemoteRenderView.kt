/*
 * Hosts the remote video SurfaceView as its only child, keeping the surface only through a
 * WeakReference so this view does not keep it alive. setRemoteRender stores it and attaches it
 * when remote video is visible. setRemoteVideoVisible detaches it on hide and reattaches the
 * stored surface on show if it is still reachable. Calls that repeat the current visibility only
 * log.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.logger.LogManager
import java.lang.ref.WeakReference
import app.util.ViewUtil

class RemoteRenderView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), ChatView, RemoteRenderView2 {
    private var remoteRenderRef: WeakReference<SurfaceView>? = null
    private var remoteVisible = true

    override val type get() = ChatViewType.REMOTE_RENDER

    override fun release() {
        remoteRenderRef?.clear()
    }

    override fun canShowInChat() = false

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun setRemoteRender(remoteRender: SurfaceView) {
        remoteRenderRef?.clear()
        remoteRenderRef = WeakReference(remoteRender)
        // While hidden, only the reference is updated; the surface is attached later when
        // visibility returns.
        if (remoteVisible) {
            setRemoteRenderInternal(remoteRender)
        }
    }

    override fun setRemoteVideoVisible(visible: Boolean) {
        LogManager.info("RemoteRenderView", "setRemoteVideoVisible -> oldVisible($remoteVisible) newVisible($visible)")
        if (visible) {
            if (!remoteVisible) {
                remoteVisible = true
                remoteRenderRef?.get()?.let {
                    setRemoteRenderInternal(it)
                }
            }
        } else if (remoteVisible) {
            remoteVisible = false
            removeAllViews()
        }
    }

    private fun setRemoteRenderInternal(remoteRender: View) {
        removeAllViews()
        // A view can have just one parent and addView throws otherwise, so the surface is detached
        // from wherever it was first.
        ViewUtil.removeFromParent(remoteRender)
        LogManager.info("RemoteRenderView", "setRemoteRenderInternal")
        addView(remoteRender, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    companion object {
    }
}
