/*
 * A spanned grid layout manager that reports neither axis as scrollable, so its RecyclerView does
 * not scroll its content.
 */
package me.vidu.mobile.view.base

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager

class DisableScrollSpannedGridLayoutManager(
    private var gridOrientation: SpannedGridLayoutManager.Orientation,
    private var spanCount: Int
) : SpannedGridLayoutManager(gridOrientation, spanCount) {

    override fun canScrollHorizontally(): Boolean = false
    override fun canScrollVertically(): Boolean = false
}
