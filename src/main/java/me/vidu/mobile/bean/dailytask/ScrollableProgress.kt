/*
 * Mutable holder for a titled progress display: a float scale per pixel, two optional Int arrays
 * and a current value.
 */
package me.vidu.mobile.bean.dailytask

class ScrollableProgress {
    var title: String = ""
    var valueEachPx = 0F
    var realProgressArray: IntArray? = null
    var orderProgressArray: IntArray? = null
    var currentProgress: Int = 0

    override fun toString(): String {
        // contentToString prints the array elements, and a null array prints as null.
        return "ScrollableProgress(title='$title', valueEachPx=$valueEachPx, realProgressArray=${realProgressArray?.contentToString()}, orderProgressArray=${orderProgressArray?.contentToString()}, currentProgress=$currentProgress)"
    }
}
