// Stand-in for io.agora.rtc.video.ViEAndroidGLES20 (Agora RTC SDK 3.x): the SDK's renderer view, drawing nothing.
package io.agora.rtc.video

import android.content.Context
import android.view.SurfaceView

open class ViEAndroidGLES20(context: Context) : SurfaceView(context)
