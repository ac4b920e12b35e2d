/*
 * Describes one selectable per-minute chat price and exposes a localized title and view visibility
 * flags for binding.
 */
package me.vidu.mobile.bean.settings

import android.view.View
import me.vidu.mobile.R
import me.vidu.mobile.bean.adapter.SelectableItem
import app.util.ResourceHelper

data class ChatPrice(
    var id: String? = null,
    var price: String? = null,
    var locked: Boolean = false,
    var isStarTag: Boolean = false,
    var lockedReason: String? = null
) : SelectableItem() {

    /**
     * Inserts the raw price string into money_per_minite; a null price is passed on unchanged.
     */
    fun getTitle(): String {
        return ResourceHelper.getString(R.string.money_per_minite, this.price)
    }

    /**
     * VISIBLE only when locked, otherwise GONE, so a hidden reason takes no layout space.
     */
    fun isShowReason(): Int {
        return if (locked) {
            View.VISIBLE
        } else {
            View.GONE
        }

    }

    /**
     * Same rule for the star tag, driven by isStarTag.
     */
    fun isShowStar(): Int {
        return if (isStarTag) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
