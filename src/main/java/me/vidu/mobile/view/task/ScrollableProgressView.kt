/*
 * Draws a horizontally scrolling track whose pixel length is the sum of orderProgressArray divided
 * by valueEachPx, with one round marker per non-zero entry and one text label per entry. bindData
 * sets the title and current label at once, then posts three 500 ms delayed passes that resize the
 * bar, the marker row and the label row to that same width and fill them. Because all three layers
 * share the width and the ratio entry/sum, markers and labels line up on the bar. In RTL the
 * start/end constraints are swapped and the scroll view is moved to x = totalWidth.
 */
package me.vidu.mobile.view.task

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.util.ViewUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.dailytask.ScrollableProgress
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import app.screen.DensityUtil
import kotlin.math.roundToInt

class ScrollableProgressView(context: Context, att: AttributeSet?): BaseConstraintLayout(context, att) {
    private var titleView: CustomTextView? = null
    private var progressBar: ProgressBar? = null
    private var currentLabel: CustomTextView? = null
    private var markersLayout: ConstraintLayout? = null
    private var segmentsLayout: ConstraintLayout? = null
    private var scrollView: HorizontalScrollView? = null


    override fun initView(context: Context, att: AttributeSet?, view: View) {
        titleView = view.findViewById(R.id.title_view)
        currentLabel =  view.findViewById(R.id.current_label)
        progressBar =  view.findViewById(R.id.progress_bar)
        markersLayout =  view.findViewById(R.id.markers)
        segmentsLayout =  view.findViewById(R.id.segments)
        scrollView =  view.findViewById(R.id.all_layout)
        setBackgroundResource(R.drawable.bg_10)
    }

    fun bindData(data: ScrollableProgress) {
        titleView?.text = data.title
        currentLabel?.text = data.currentProgress.toString()

        // A null array counts as a sum of 0. The later marker and label passes dereference
        // orderProgressArray with !!, and the labels also index realProgressArray at the same
        // positions.
        val totalProgress = data.orderProgressArray?.sum() ?: 0
        // For example, a sum of 300 with valueEachPx 1.5 gives a 200px track.
        val totalWidth = (totalProgress/data.valueEachPx).roundToInt()
        progressBar?.let { bar ->
            bar.postDelayed({
                updateProgressBar(bar, totalWidth, this, data, totalProgress)
            }, 500L)
        }

        markersLayout?.let { markers ->
            markers.postDelayed({
                addMarkers(markers, totalWidth, data,totalProgress)
            }, 500L)
        }

        segmentsLayout?.let { segments ->
            segments.postDelayed({
                addSegmentLabels(segments, totalWidth, data, this, totalProgress)
            }, 500L)
        }
    }

    private fun updateProgressBar(
        bar: ProgressBar,
        totalWidth: Int,
        view: ScrollableProgressView,
        data: ScrollableProgress,
        totalProgress: Int
    ) {
        with(bar.layoutParams) {
            // The bar is widened to the track width so its fill shares the markers' scale. Params
            // are reassigned only on change.
            if (width != totalWidth) {
                width = totalWidth
                bar.layoutParams = this
            }
        }
        // Posted to the scroll view, so the scroll runs after this pass rather than inside it.
        if(ViewUtil.isRtl()) view.scrollView?.run { post { scrollToPosition(this, totalWidth) } }
        // Percent of the sum, or 0 when the sum is 0. For example, current 150 of 300 gives 50.
        val progressValue = if (totalProgress == 0) 0 else (data.currentProgress*1f/totalProgress*100).roundToInt()
        if (progressValue != bar.progress) bar.progress = progressValue
    }

    private fun scrollToPosition(scroll: HorizontalScrollView, x: Int) {
        scroll.scrollTo(x, 0)
    }

    private fun addMarkers(
        markers: ConstraintLayout,
        width: Int,
        data: ScrollableProgress,
        total: Int
    ) {
        // Old markers are cleared, so each bind rebuilds the row instead of adding to it.
        markers.removeAllViews()
        if (markers.layoutParams.width != width) {
            with(markers.layoutParams) {
                this.width = width
                markers.layoutParams = this
            }
        }

        data.orderProgressArray!!.let {
            for (i in it.indices) {
                val progress = it[i]
                // Zero entries get no marker, but they still get a label in the segment row.
                if (progress != 0) {
                    val marker = View(markers.context)
                    marker.setBackgroundResource(if (data.currentProgress < progress)
                        R.drawable.bg_ellipse_neon2 else R.drawable.bg_ellipse_neon)
                    val params = ConstraintLayout.LayoutParams(DensityUtil.dpToPx(16f), DensityUtil.dpToPx(16f))

                    // The last entry is pinned to the row's end edge instead of being placed by
                    // ratio.
                    if (i == it.size - 1) {
                        if (ViewUtil.isRtl()) params.startToStart = PARENT_ID
                        else params.endToEnd = PARENT_ID
                    } else {
                        // The 16dp markers are shifted back 8dp to centre them. Entry 100 of sum
                        // 300 on a 600px row at 2px per dp gives 200 - 16 = 184px.
                        val standardPosition = progress*1f/total*width - DensityUtil.dpToPx(8f)
                        if (ViewUtil.isRtl()) {
                            params.endToEnd = PARENT_ID
                            params.marginEnd = standardPosition.toInt()
                        } else {
                            params.startToStart = PARENT_ID
                            params.marginStart = standardPosition.toInt()
                        }
                    }
                    markers.addView(marker, params)
                }
            }
        }
    }

    private fun addSegmentLabels(
        segments: ConstraintLayout,
        width: Int,
        data: ScrollableProgress,
        view: ScrollableProgressView,
        total: Int
    ) {
        // Cleared for the same reason as the markers. One label is added for every entry, zero or
        // not.
        segments.removeAllViews()
        with(segments.layoutParams) {
            if (this.width != width) {
                this.width = width
                segments.layoutParams = this
            }
        }

        for (i in data.orderProgressArray!!.indices) {
            val progress = data.orderProgressArray!![i]
            val label = CustomTextView(segments.context)
            label.textSize = 12f
            // Labels for entries the current progress has reached are bold and neon.
            label.typeface = if (data.currentProgress >= progress) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            label.setTextColor(view.resolveColor(if (data.currentProgress >= progress) R.color.neon500 else R.color.neutral_content))
            // The text comes from realProgressArray, while placement uses orderProgressArray at
            // the same index.
            label.text = data.realProgressArray!![i].toString()

            val params = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

            if(i == data.orderProgressArray!!.size - 1) {
                if (ViewUtil.isRtl()) params.startToStart = PARENT_ID
                else params.endToEnd = PARENT_ID
            } else {
                if (ViewUtil.isRtl()) params.endToEnd = PARENT_ID
                else params.startToStart = PARENT_ID
                // centres the label text on its position along the track
                val standardPosition = if (progress == 0) 0f
                    else progress*1f/total*width - label.paint
                    .measureText(label.text.toString())/2f - if (i == data.orderProgressArray!!.size -1) 8f else 0f

                if (ViewUtil.isRtl()) params.marginEnd = standardPosition.toInt()
                else params.marginStart = standardPosition.toInt()
            }
            segments.addView(label, params)
        }
    }

    override fun getLayoutResource(): Int =
        R.layout.view_progress_scrollable

    override fun getVTag(): String =
        "ScrollableProgressView"
}
