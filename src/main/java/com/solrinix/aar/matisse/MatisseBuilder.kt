package com.solrinix.aar.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.util.EnumSet

/**
 * Builds the media pick request: forResult opens the system picker for the chosen types, and
 * obtainResult reads the picked URIs from the result Intent.
 */
class MatisseBuilder private constructor(private val activity: Activity) {

    private var mimeTypes: Set<MimeType> = EnumSet.allOf(MimeType::class.java)
    var themeId = 0
        private set
    var countable = false
        private set
    var maxSelectable = 1
        private set
    var preview = false
        private set
    var spanCount = 3
        private set
    var thumbnailScale = 0.5f
        private set

    fun choose(types: Set<MimeType>) = apply { mimeTypes = types }

    fun setTheme(themeId: Int) = apply { this.themeId = themeId }

    fun setCountable(countable: Boolean) = apply { this.countable = countable }

    fun setMaxSelectable(max: Int) = apply { maxSelectable = max }

    fun setPreview(preview: Boolean) = apply { this.preview = preview }

    fun setSpanCount(count: Int) = apply { spanCount = count }

    fun setThumbnailScale(scale: Float) = apply { thumbnailScale = scale }

    fun forResult(requestCode: Int) {
        val types = mimeTypes.map { it.mimeType }.toTypedArray()
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (types.size == 1) types[0] else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        fun from(activity: Activity) = MatisseBuilder(activity)

        fun obtainResult(data: Intent): List<Uri> {
            val clip = data.clipData
            if (clip != null) {
                return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
            }
            return listOfNotNull(data.data)
        }
    }
}
