/*
 * Holds one frame's raw bytes plus its width, height and rotation, and compares and hashes the
 * bytes by content instead of by array reference.
 */
package me.vidu.mobile.bean.rtc

data class VideoFrame(
  val data: ByteArray,
  val width: Int,
  val height: Int,
  val rotation: Int
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (javaClass != other?.javaClass) {
      return false
    }
    other as VideoFrame
    if (!data.contentEquals(other.data)) {
      return false
    }
    if (width != other.width) {
      return false
    }
    if (height != other.height) {
      return false
    }
    return rotation == other.rotation
  }

  override fun hashCode(): Int {
    // Multiplies by 31 to mix the content hash with each Int field, so the hash covers the same
    // fields that equals checks.
    var result = data.contentHashCode()
    result = 31 * result + width
    result = 31 * result + height
    result = 31 * result + rotation
    return result
  }
}
