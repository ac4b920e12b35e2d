/*
 * Shows album rows from a cursor adapter in a modal dropdown list and copies the picked row's
 * display name into a bound TextView. bindTextView hides that view and makes a click or drag on it
 * open the list. A click on a row, or a call to selectItem, closes the list, reads the row from
 * the adapter's cursor and sets the text, fading the view in the first time it appears. Only a
 * click on a row calls the item-selected listener. An adapter must be set before the text view is
 * clicked, because showPopup reads its count.
 */
package app.album

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AdapterView
import android.widget.CursorAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import app.media.R
import app.util.DeviceSupport
import com.solrinix.aar.matisse.internal.entity.Album

internal class AlbumFolderPopup(context: Context) {

    private val popupWindow: ListPopupWindow
    private var adapter: CursorAdapter? = null
    private var anchorText: TextView? = null
    private var itemSelectedListener: AdapterView.OnItemSelectedListener? = null

    init {
        popupWindow = ListPopupWindow(context, null, R.attr.album_list_popup_style).apply {
            setModal(true)
            // Sizes are in dp and are turned into pixels. At density 2 the width is 432 px, the
            // horizontal offset is 32 px and the vertical offset is -96 px, which lifts the list
            // up over the anchor.
            with(context.resources.displayMetrics.density) {
                setContentWidth((216 * this).toInt())
                horizontalOffset = (16 * this).toInt()
                verticalOffset = (-48 * this).toInt()
            }
            setOnItemClickListener(
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // The qualified call is needed because the anonymous listener has its own
                        // onItemClick with the same signature, so an unqualified call would call
                        // itself forever.
                        this@AlbumFolderPopup.onItemClick(parent, view, position, id)
                    }
                },
            )
        }
    }

    private fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The selection is updated first, so the anchor text already shows the new name when the
        // listener runs.
        updateSelection(parent.context, position)
        itemSelectedListener?.onItemSelected(parent, view, position, id)
    }

    private fun updateSelection(context: Context, position: Int) {
        // The list is closed before the adapter check, so it closes even when no adapter or cursor
        // is set.
        popupWindow.dismiss()
        val cursor = adapter?.cursor ?: return
        cursor.moveToPosition(position)
        val album = Album.valueOf(cursor)
        val displayName = album.displayName(context)
        anchorText?.run {
            // A view that is already visible only changes its text. A hidden view, as left by
            // bindTextView, is revealed here.
            if (visibility == VISIBLE) {
                text = displayName
            } else if (DeviceSupport.canAnimate()) {
                // Alpha is set to zero before the view becomes visible, so the fade starts from
                // fully transparent and does not flash at full opacity.
                alpha = 0F
                visibility = VISIBLE
                text = displayName
                animate()?.run {
                    alpha(1F)?.run {
                        duration = context.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                        start()
                    }
                }
            } else {
                visibility = VISIBLE
                text = displayName
            }
        }
    }

    private fun showPopup(view: View) {
        val itemHeight = view.resources.getDimensionPixelSize(R.dimen.album_item_height)
        // The height is capped at six rows. With 120 px rows, ten albums give 720 px and three
        // albums give 360 px.
        popupWindow.height =
            if (adapter!!.count > 6) itemHeight * 6 else itemHeight * adapter!!.count
        popupWindow.show()
    }

    fun setAdapter(cursorAdapter: CursorAdapter?) {
        popupWindow.setAdapter(cursorAdapter)
        adapter = cursorAdapter
    }

    fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        itemSelectedListener = listener
    }

    fun setAnchorView(view: View?) {
        popupWindow.anchorView = view
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindTextView(textView: TextView) {
        anchorText = textView

        val compoundDrawables = textView.compoundDrawables
        // The dropdown colour is read from the theme. getColor(0, 0) falls back to 0 when the
        // attribute is missing.
        val themeColor = textView.context?.theme?.obtainStyledAttributes(intArrayOf(R.attr.album_dropdown_color))
        themeColor?.apply {
            val textColor = getColor(0, 0)
            // Index 2 is the right-hand compound drawable. SRC_IN replaces its colour with the
            // theme colour and keeps its shape.
            compoundDrawables[2]?.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
        // The TypedArray is recycled after its single value has been read.
        themeColor?.recycle()

        // The view stays hidden until the first selection fills it with text.
        textView.visibility = GONE
        textView.setOnClickListener { showPopup(it) }
        // This lets one press-and-drag gesture open the list and pick a row.
        textView.setOnTouchListener(popupWindow.createDragToOpenListener(textView))
    }

    /**
     * Selects the row in the list and sets the text without calling itemSelectedListener.
     */
    fun selectItem(context: Context, position: Int) {
        popupWindow.setSelection(position)
        updateSelection(context, position)
    }

    companion object

}
