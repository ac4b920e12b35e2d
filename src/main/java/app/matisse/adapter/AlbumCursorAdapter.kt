/*
 * Binds album rows from a cursor into list items showing the album's name, item count and cover
 * thumbnail. The placeholder drawable is read once from the theme at construction and reused for
 * every row. CursorAdapter calls newView to inflate a row and bindView to fill it for the cursor's
 * current position. The thumbnail is handed to whatever image loader the provider returns, sized
 * from a dimension resource.
 */
package app.matisse.adapter

import android.content.Context
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import android.widget.TextView
import com.solrinix.aar.matisse.internal.entity.Album
import config.ImageLoaderProvider
import app.imageloader.ImageLoader
import matisse.R

class AlbumCursorAdapter constructor(context: Context, cursor: Cursor?, autoRequery: Boolean) :
    CursorAdapter(context, cursor, autoRequery) {
    /**
     * Null when the theme does not define the placeholder attribute, and passed as is to the image
     * loader.
     */
    private val mPlaceholder: Drawable?

    init {
        val ta: TypedArray = context.theme.obtainStyledAttributes(
            intArrayOf(R.attr.album_thumbnail_placeholder)
        )
        // Index 0 is the only attribute requested in the array above.
        mPlaceholder = ta.getDrawable(0)
        // The TypedArray must be recycled after reading, and the drawable has already been taken
        // out of it.
        ta.recycle()
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        // attachToRoot is false because the adapter view attaches the returned row itself.
        return LayoutInflater.from(context)
            .inflate(R.layout.album_list_item, parent, false)
    }

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        // CursorAdapter has already moved the cursor to this row, so valueOf reads the album for
        // this position.
        val album = Album.valueOf(cursor)
        (view.findViewById<View>(R.id.album_name) as TextView).text =
            album.displayName(context)
        (view.findViewById<View>(R.id.album_count) as TextView).text =
            album.count.toString()

        // When no loader is available the call below is skipped and the thumbnail view is left as
        // it is.
        val imageLoader: ImageLoader? = ImageLoaderProvider.getImageLoader()
        imageLoader?.loadImageDrawable(
            context,
            context.resources.getDimensionPixelSize(R.dimen.album_thumbnail_size),
            mPlaceholder,
            view.findViewById<View>(R.id.album_thumbnail) as ImageView,
            album.coverUri
        )
    }
}
