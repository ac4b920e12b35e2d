package me.vidu.mobile.bean.rtc

/** Video sizes in pixels. */
enum class VideoDimension(val width: Int, val height: Int) {
    VD_640x360(640, 360),
    VD_1280x720(1280, 720)
}
