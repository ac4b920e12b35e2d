/*
 * Shows a small draggable window above other apps that hosts a SurfaceView supplied by the caller,
 * and reports taps on it. A client binds to the service and passes the returned binder to the
 * companion getService to get the instance. It then calls show, which builds the overlay window
 * and moves the surface into the inflated layout. After that, onTouch drags the window by
 * raw-coordinate deltas and calls the listener on a near-stationary release. The window fields are
 * set only by show, so onTouch and onDestroy change no window before it runs.
 */
package me.vidu.mobile.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.logger.LogManager
import app.screen.DensityUtil
import app.util.ViewUtil
import app.util.DeviceUtil
import me.vidu.mobile.R
import kotlin.math.abs

class PopupWindowService : Service(), View.OnTouchListener {

    interface OnTapListener {
        fun onTap()
    }

    private var layoutParams: WindowManager.LayoutParams? = null
    private var windowManager: WindowManager? = null
    private var overlayLayout: ConstraintLayout? = null
    /**
     * The touchDown pair stays fixed for tap detection. The last pair is updated on each move so
     * each move applies only its own delta.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var rawX = 0f
    private var rawY = 0f
    private var surfaceView: SurfaceView? = null
    private var listener: OnTapListener? = null
    private val binder = LocalBinder()

    private inner class LocalBinder : Binder() {
        fun getService(): PopupWindowService = this@PopupWindowService
    }

    private fun setupWindow() {
        layoutParams = WindowManager.LayoutParams()
        windowManager = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        layoutParams?.apply {
            // TYPE_APPLICATION_OVERLAY must be used from API 26. Older versions fall back to
            // TYPE_SYSTEM_ALERT.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            format = PixelFormat.RGBA_8888
            // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
            // FLAG_NOT_FOCUSABLE keeps input focus and the keyboard with the app underneath.
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // With START|TOP gravity, x and y are offsets from the top-left corner, so drag deltas
            // can be added to them directly. The window starts just below the status bar.
            gravity = Gravity.START or Gravity.TOP
            width = DensityUtil.dpToPx(90f)
            height = DensityUtil.dpToPx(150f)
            x = 0
            y = DeviceUtil.getStatusBarHeight()
        }
        // The layout is inflated with a null parent, so the window's own layoutParams decide its
        // size when it is added.
        val view = LayoutInflater.from(application).inflate(R.layout.layout_popup_win, null)
        overlayLayout = view as ConstraintLayout?
        layoutParams?.apply {
            view?.let {
                windowManager?.addView(it, this)
            }
        }
        overlayLayout?.setOnTouchListener(this)
    }

    /**
     * The surface goes into the root's first child, not into the root. It is first removed from
     * any current parent, since a view can have only one parent. Nothing happens if the root has
     * no children or there is no surface.
     */
    private fun attachSurface() {
        overlayLayout?.apply {
            if (childCount > 0) {
                val layout = getChildAt(0) as ConstraintLayout?
                surfaceView?.apply {
                    ViewUtil.removeFromParent(this)
                    layout?.addView(this)
                }
            }
        }
    }

    /**
     * The surface and listener are stored before setup, so touch handling can use the listener
     * once the window exists. Any exception from setup or attach is logged and not rethrown.
     */
    fun show(surface: SurfaceView?, listener: OnTapListener) {
        this.surfaceView = surface
        this.listener = listener
        try {
            setupWindow()
            attachSurface()
        } catch (e: Exception) {
            LogManager.errorWithDetail(TAG, "setup failed -> ${e.message}", "3023")
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        LogManager.info(TAG, "onCreate")
    }

    override fun onDestroy() {
        LogManager.info(TAG, "onDestroy")
        overlayLayout?.apply {
            // Removal is posted to the view's message queue, so it runs after the tasks already
            // queued there.
            post { windowManager?.removeView(this) }
        }
        super.onDestroy()
    }

    /**
     * Always returns false, leaving the event unconsumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                touchDownX = lastX
                touchDownY = lastY
                LogManager.info(TAG, "ACTION_DOWN -> touchStartX($lastX) touchStartY($lastY)")
            }
            // The tap threshold is under one pixel on both axes. For example, a press at (100,
            // 200) and a release at (100.5, 200) is a tap, but a release at (102, 200) is not.
            MotionEvent.ACTION_UP -> {
                LogManager.info(TAG, "ACTION_UP -> touchStopX(${event.rawX}) touchStopY(${event.rawY})")
                // A release at almost the press position counts as a tap
                if (abs(event.rawX - touchDownX) < 1 && abs(event.rawY - touchDownY) < 1) {
                    listener?.onTap()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                rawX = event.rawX
                rawY = event.rawY
                layoutParams?.apply {
                    // toInt truncates the delta. For example, lastX 100 and rawX 130.7 add 30 to
                    // x, and lastX then becomes 130.7.
                    x += rawX.minus(lastX).toInt()
                    y += rawY.minus(lastY).toInt()
                    windowManager?.updateViewLayout(overlayLayout, this)
                }
                lastX = rawX
                lastY = rawY
            }
        }
        return false
    }

    companion object {
        private const val TAG = "PopupWindowService"

        /**
         * The cast succeeds only for the binder returned by this service's onBind in the same
         * process.
         */
        fun getService(binder: IBinder): PopupWindowService {
            return (binder as LocalBinder).getService()
        }
    }

}
