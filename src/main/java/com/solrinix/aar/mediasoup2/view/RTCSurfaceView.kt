package com.solrinix.aar.mediasoup2.view

import android.content.Context
import org.webrtc.SurfaceViewRenderer

/** The view a mediasoup room renders a local or remote video track into. */
class RTCSurfaceView(context: Context) : SurfaceViewRenderer(context)
