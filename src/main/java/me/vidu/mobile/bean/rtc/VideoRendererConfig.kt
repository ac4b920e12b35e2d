/*
 * Holds local and remote render settings, each with a self-render flag and a frame rate, plus a
 * hardware scaler switch.
 */
package me.vidu.mobile.bean.rtc

data class VideoRendererConfig(
  val localSelfRender: Boolean,
  val localRenderFrameRate: FrameRate,
  val remoteSelfRender: Boolean,
  val remoteRenderFrameRate: FrameRate,
  val enableHardwareScaler: Boolean
)
