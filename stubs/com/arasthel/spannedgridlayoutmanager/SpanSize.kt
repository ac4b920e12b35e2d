// Stand-in for SpannedGridLayoutManager's SpanSize (com.arasthel:spannedgridlayoutmanager, not served): an item's size in cells.
package com.arasthel.spannedgridlayoutmanager

data class SpanSize(val width: Int, val height: Int)
