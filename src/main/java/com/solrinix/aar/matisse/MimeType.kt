package com.solrinix.aar.matisse

/** The media types the picker may offer. */
enum class MimeType(val mimeType: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    MP4("video/mp4"),
    MKV("video/x-matroska"),
}
