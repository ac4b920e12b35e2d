/*
 * Shows a horizontal row of guide points, backed by a GuidePointAdapter. setupAdapter must run
 * first: it installs a horizontal LinearLayoutManager and the adapter, then fills it. Until then,
 * setCurrentIndex does nothing and setGuidePointNum only changes visibility. The adapter is kept
 * in its own typed field, so getGuidePointAdapter returns it without a cast.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.vidu.mobile.adapter.base.GuidePointAdapter
import me.vidu.mobile.bean.guidepoint.GuidePoint

class GuidePointView : RecyclerView {
    private var adapter: GuidePointAdapter<GuidePoint>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun getGuidePointAdapter() = adapter

    /**
     * Replaces the layout manager and the adapter each time it is called. Selection is turned off
     * before any points are added.
     */
    fun setupAdapter(
        guidePointNum: Int,
        currentIndex: Int,
        guidePointLayoutId: Int,
        guidePointClass: Class<GuidePoint> = GuidePoint::class.java
    ) {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        val adapter = GuidePointAdapter<GuidePoint>(guidePointLayoutId, guidePointClass)
        adapter.selectionEnabled = false
        this.adapter = adapter
        setAdapter(adapter)
        adapter.addGuidePoints(guidePointNum, currentIndex)
    }

    /**
     * Indices outside the adapter's range are ignored. With 3 items, an index of 3 or -1 changes
     * nothing.
     */
    fun setCurrentIndex(index: Int) {
        val adapter = this.adapter ?: return
        if (index in 0..<adapter.itemCount) {
            adapter.selectPosition(index)
        }
    }

    /**
     * A count of exactly 1 hides the view. Any other count, 0 included, shows it and passes the
     * count and index on to the adapter if one exists.
     */
    fun setGuidePointNum(guidePointNum: Int, currentIndex: Int) {
        if (guidePointNum == 1) {
            isGone = true
        } else {
            isVisible = true
            adapter?.addGuidePoints(guidePointNum, currentIndex)
        }
    }

}
