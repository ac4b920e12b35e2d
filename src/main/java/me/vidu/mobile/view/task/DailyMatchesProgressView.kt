/*
 * Extends the total-matches progress row with a second marker and a numeric label placed at the
 * standard value along the same track. bindDailyProgress first lets the superclass update the bar,
 * the current and total labels and the total marker, then posts two delayed updates that colour
 * and position the standard marker and label. Both positions come from
 * standardProgress/totalProgress scaled to trackWidth, so the two stay aligned on one horizontal
 * scale.
 */
package me.vidu.mobile.view.task

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DeviceUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.dailytask.DailyMatchesProgress
import me.vidu.mobile.view.base.CustomTextView
import app.screen.DensityUtil

class DailyMatchesProgressView(context: Context, att: AttributeSet?):TotalMatchesProgressView(context, att) {
    /**
     * Track length in pixels: screen width less 112dp, fixed at construction. Both standard
     * offsets scale against it.
     */
    private val trackWidth = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(112f)
    private var progressContainer: ConstraintLayout? = null
    private var progressLabel: CustomTextView? = null

    override fun initView(context: Context, att: AttributeSet?, view: View) {
        super.initView(context, att, view)
        progressContainer = view.findViewById(R.id.standard_marker)
        progressLabel = view.findViewById(R.id.standard_label)
    }

    fun bindDailyProgress(progress: DailyMatchesProgress) {
        super.bindTotalProgress(progress)
        // Each update runs 500 ms later on the child's own queue and captures this progress
        // object, so every bind schedules its own pass and the newest post runs last.
        progressContainer?.let { marker ->
            marker.postDelayed({
                updateStandardMarker(marker, progress, this)
            }, 500L)
        }
        progressLabel?.let { label ->
            label.postDelayed({
                updateStandardLabel(label, this, progress)
            }, 500L)
        }
    }

    private fun updateStandardMarker(marker: ConstraintLayout, progress: DailyMatchesProgress, view: DailyMatchesProgressView) {
        marker.setBackgroundResource(if (progress.currentProgress < progress.standardProgress) R.drawable.bg_ellipse_neon2 else R.drawable.bg_ellipse_neon)
        // Offset from the track start. For standard 5, total 20, trackWidth 800px and 2px per dp,
        // this is 5/20*800 - 16 = 184px.
        val standardPosition = progress.standardProgress * 1f / progress.totalProgress * view.trackWidth - DensityUtil.dpToPx(8f)
        val params = marker.layoutParams as ConstraintLayout.LayoutParams
        // Layout params are reassigned only when the integer margin changes, so repeat binds with
        // the same values do not request a new layout.
        if (params.marginStart != standardPosition.toInt()) {
            params.marginStart = standardPosition.toInt()
            marker.layoutParams = params
        }
        if (marker.visibility != VISIBLE) marker.visibility = VISIBLE
    }

    private fun updateStandardLabel(label: CustomTextView, view: DailyMatchesProgressView, progress: DailyMatchesProgress) {
        label.setTextColor(view.resolveColor(if (progress.currentProgress < progress.standardProgress)
            R.color.neutral_content else R.color.neon500))
        label.typeface = if (progress.currentProgress < progress.standardProgress) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        label.text = progress.standardProgress.toString()

        // The net shift is 6dp right of the ratio point. With the numbers above, 200 + 32 - 20 =
        // 212px.
        val standardPosition = progress.standardProgress * 1f / progress.totalProgress * view.trackWidth + DensityUtil.dpToPx(16f) - DensityUtil.dpToPx(10f)
        val params = label.layoutParams as ConstraintLayout.LayoutParams
        if (params.marginStart != standardPosition.toInt()) {
            params.marginStart = standardPosition.toInt()
            label.layoutParams = params
        }
        if (label.visibility != VISIBLE) label.visibility = VISIBLE
    }

    override fun getLayoutResource(): Int =
        R.layout.view_progress_daily_matches

    override fun getVTag(): String =
        "DailyMatchesProgressView"
}
