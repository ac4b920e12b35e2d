package com.solrinix.aar.matisse.internal.entity

import android.content.Context
import android.database.Cursor
import android.net.Uri

/** One media folder (bucket) of the picker, read from an album cursor row. */
class Album(
    val id: String,
    val coverUri: Uri,
    private val displayName: String,
    val count: Long
) {
    val isAll: Boolean get() = ALBUM_ID_ALL == id

    /** The folder name; the "all media" album shows a fixed name. */
    fun displayName(context: Context): String = if (isAll) ALBUM_NAME_ALL else displayName

    companion object {
        const val ALBUM_ID_ALL = "-1"
        const val ALBUM_NAME_ALL = "All"

        /** Reads the row the cursor is on (columns bucket_id, uri, bucket_display_name, count). */
        fun valueOf(cursor: Cursor): Album {
            val uri = cursor.getString(cursor.getColumnIndexOrThrow("uri"))
            return Album(
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_id")),
                if (uri.isNullOrEmpty()) Uri.EMPTY else Uri.parse(uri),
                cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name")) ?: "",
                cursor.getLong(cursor.getColumnIndexOrThrow("count"))
            )
        }
    }
}
