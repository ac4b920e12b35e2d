/*
 * Groups video encoding settings: the dimension and frame rate must be given, while orientation
 * defaults to adaptive and degradation defaults to keeping the frame rate.
 */
package me.vidu.mobile.bean.rtc

data class VideoEncoderConfig(
  val dimension: VideoDimension,
  val frameRate: FrameRate,
  val orientationMode: OrientationMode = OrientationMode.ORIENTATION_MODE_ADAPTIVE,
  val degradationPrefer: DegradationPreference = DegradationPreference.MAINTAIN_FRAME_RATE
) {
  /**
   * Each constant carries an explicit Int value, so reordering the constants leaves the values
   * unchanged.
   */
  enum class OrientationMode(val value: Int) {
    ORIENTATION_MODE_ADAPTIVE(value = 0),
    ORIENTATION_MODE_FIXED_LANDSCAPE(value = 1),
    ORIENTATION_MODE_FIXED_PORTRAIT(value = 2)
  }

  enum class DegradationPreference(val value: Int) {
    MAINTAIN_QUALITY(value = 0), MAINTAIN_FRAME_RATE(value = 1), MAINTAIN_BALANCED(value = 2)
  }
}
