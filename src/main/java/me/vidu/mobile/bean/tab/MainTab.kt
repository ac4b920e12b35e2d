package me.vidu.mobile.bean.tab

import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import me.vidu.mobile.BR
import me.vidu.mobile.bean.adapter.SelectableItem

/** A tab of the main screen's bottom bar (item_tab): its two icons and the unread badge. */
class MainTab(val selectedImg: Drawable, val defaultImg: Drawable) : SelectableItem() {

    @get:Bindable
    var unreadCount: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.unreadCount)
        }

    fun getShowImg(selected: Boolean): Drawable = if (selected) selectedImg else defaultImg

    /** The badge text: counts above 99 show as "99+". */
    fun getUnreadCountText(count: Int): String = if (count > 99) "99+" else count.toString()
}
