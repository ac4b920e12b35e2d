/*
 * Setters only store values and return the same builder, so options can be chained in any order
 * before forResult. forResult turns the mime types, the maximum, the span count and the
 * orientation into MatisseActivity extras, and adds the theme only when one was set. The picked
 * URIs come back in the caller's onActivityResult, where obtainResult reads them from the returned
 * Intent.
 */
package com.solrinix.aar.matisse

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.solrinix.aar.matisse.ui.MatisseActivity
import java.util.EnumSet

/**
 * Builds the media pick request: forResult opens the in-tree picker ([MatisseActivity]) for the chosen
 * types, from an activity or a fragment, and obtainResult reads the picked URIs from the result Intent.
 */
class MatisseBuilder private constructor(private val activity: Activity, private val fragment: Fragment?) {

    /**
     * Defaults to every MimeType value, so a request without choose offers all four types. They
     * are sent as their MIME strings.
     */
    private var mimeTypes: Set<MimeType> = EnumSet.allOf(MimeType::class.java)
    var themeId = 0
        private set
    var countable = false
        private set
    /**
     * With 1 (or less), each tap in the picker replaces the current choice instead of adding to
     * it.
     */
    var maxSelectable = 1
        private set
    var preview = false
        private set
    /**
     * The picker raises values below 1 to 1.
     */
    var spanCount = 3
        private set
    var thumbnailScale = 0.5f
        private set
    var singleMediaType = false
        private set
    /**
     * -1 means no orientation request: the picker only sets requestedOrientation for other values.
     */
    var orientation = -1
        private set
    var capture = false
        private set

    /**
     * Replaces the whole set. An empty set sends an empty array, which the picker queries with no
     * MIME filter.
     */
    fun choose(types: Set<MimeType>) = apply { mimeTypes = types }

    fun setTheme(themeId: Int) = apply { this.themeId = themeId }

    fun setCountable(countable: Boolean) = apply { this.countable = countable }

    fun setMaxSelectable(max: Int) = apply { maxSelectable = max }

    fun setPreview(preview: Boolean) = apply { this.preview = preview }

    fun setSpanCount(count: Int) = apply { spanCount = count }

    fun setThumbnailScale(scale: Float) = apply { thumbnailScale = scale }

    fun showSingleMediaType(single: Boolean) = apply { singleMediaType = single }

    /** The picker's screen orientation (an ActivityInfo.SCREEN_ORIENTATION_* value). */
    fun restrictOrientation(orientation: Int) = apply { this.orientation = orientation }

    fun showCapture(capture: Boolean) = apply { this.capture = capture }

    fun forResult(requestCode: Int) {
        val intent = Intent(activity, MatisseActivity::class.java)
            .putExtra(MatisseActivity.EXTRA_MIME_TYPES, mimeTypes.map { it.mimeType }.toTypedArray())
            .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
            .putExtra(MatisseActivity.EXTRA_SPAN_COUNT, spanCount)
            .putExtra(MatisseActivity.EXTRA_ORIENTATION, orientation)
        // 0 means no theme: the picker also ignores 0 and keeps its own theme.
        if (themeId != 0) intent.putExtra(MatisseActivity.EXTRA_THEME, themeId)
        // Started through the fragment, the result goes to that fragment's onActivityResult
        // instead of the activity's.
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        fun from(activity: Activity) = MatisseBuilder(activity, null)

        /**
         * requireActivity throws if the fragment is not attached to an activity yet.
         */
        fun from(fragment: Fragment) = MatisseBuilder(fragment.requireActivity(), fragment)

        /**
         * A multi-pick result carries every URI, the first included, in its ClipData, so the clip
         * is read in preference to data. A single pick has only data. Clip items without a URI are
         * skipped, and with neither clip nor data the list is empty.
         */
        fun obtainResult(data: Intent): List<Uri> {
            val clip = data.clipData
            if (clip != null) {
                return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
            }
            return listOfNotNull(data.data)
        }
    }
}
