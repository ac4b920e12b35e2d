package com.solrinix.aar.matisse.internal.entity

import android.net.Uri

/** One picked media file: its MediaStore id, content URI, MIME type, size in bytes and duration in ms (videos). */
class Item(
    val id: Long,
    val uri: Uri,
    val mimeType: String,
    val size: Long,
    val duration: Long
)
