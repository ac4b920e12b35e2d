/*
 * Shows points progress on a bar that is not linear: values up to the standard value fill the
 * first sixth, and the rest up to the total fills the other five sixths. bindProgress sets the
 * bar, the current and total labels and the total marker at once, then posts two 500 ms delayed
 * updates for the standard marker and label. Those two always sit at one sixth of the track width
 * whatever the numbers are, which matches the point where the bar's scale changes.
 */
package me.vidu.mobile.view.task

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.View.VISIBLE
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DeviceUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.dailytask.DailyPointProgress
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import app.screen.DensityUtil
import kotlin.math.roundToInt

class DailyPointProgressView(context: Context, att: AttributeSet?) : BaseConstraintLayout(context, att) {
    private var currentLabel: CustomTextView? = null
    private var progressBar: ProgressBar? = null
    private var maxLabel: CustomTextView? = null
    private var totalLabel: CustomTextView? = null
    private var totalMarker: View? = null
    private var standardMarker: View? = null
    private var standardLabel: CustomTextView? = null

    /**
     * Track length in pixels: screen width less 112dp. Only its sixth is used to place the
     * standard items.
     */
    private val width = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(112f)

    override fun initView(context: Context, att: AttributeSet?, view: View) {
        currentLabel = view.findViewById(R.id.current_label)
        progressBar = view.findViewById(R.id.progress_bar)
        maxLabel = view.findViewById(R.id.total_label2)

        totalLabel = view.findViewById(R.id.total_label)
        totalMarker = view.findViewById(R.id.total_marker)

        standardMarker = view.findViewById(R.id.standard_marker)
        standardLabel = view.findViewById(R.id.standard_label)

        setBackgroundResource(R.drawable.bg_10)
    }

    fun bindProgress(progress: DailyPointProgress) {
        // With a zero total the bar keeps whatever progress it had. The labels and markers below
        // are still updated.
        if (progress.totalProgress != 0) {
            // progress up to the standard fills the first sixth of the bar
            val multipleBeforeStandard = progress.totalProgress/6f/progress.standardProgress
            // Scale for the part above the standard, which spreads total - standard over five
            // sixths of the bar.
            val multipleAfterStandard = progress.totalProgress*5f/6f/(progress.totalProgress - progress.standardProgress)
            logInfo("multipleBeforeStandard($multipleBeforeStandard) multipleAfterStandard($multipleAfterStandard)")
            progressBar?.let {
                // Worked example with standard 10 and total 100: current 5 gives 5*1.667/100*100 =
                // 8; current 55 gives (1.667*10 + 45*0.926)/100*100 = 58; current 100 gives 100,
                // since the two parts add up to one sixth plus five sixths.
                val progressValue = if(progress.currentProgress <= progress.standardProgress) {
                    (progress.currentProgress*multipleBeforeStandard/progress.totalProgress*100).roundToInt()
                } else {
                    ((multipleBeforeStandard * progress.standardProgress +(progress.currentProgress - progress.standardProgress ) * multipleAfterStandard)/ progress.totalProgress).let { (it*100).roundToInt() }
                }
                // The bar is written only when the rounded value changes.
                if (progressValue != it.progress) it.progress = progressValue
            }
        }

        currentLabel?.text = progress.currentProgress.toString()

        totalLabel?.let {
            // The total label turns neon and bold once current reaches the total. Below that it
            // uses the neutral colour and default weight.
            it.setTextColor(resolveColor(if (progress.currentProgress < progress.totalProgress)
                R.color.neutral_content else R.color.neon500))
            it.typeface = if (progress.currentProgress < progress.totalProgress) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            val value = progress.totalProgress.toString()
            if (it.text != value) {
                it.text = value
            }
        }

        totalMarker?.let {
            it.setBackgroundResource(if (progress.currentProgress < progress.totalProgress)
                R.drawable.bg_ellipse_neon2 else R.drawable.bg_ellipse_neon)
        }

        standardMarker?.let {
            // Deferred by 500 ms on each child's queue. Each post captures this progress, so the
            // styling reflects the bind that posted it.
            it.postDelayed({
                updateStandardMarker(it, progress, this)
            }, 500L)
        }

        standardLabel?.let {
            it.postDelayed({
                updateStandardLabel(it, this, progress)
            }, 500L)
        }
    }

    private fun updateStandardMarker(marker: View, progress: DailyPointProgress, view: DailyPointProgressView) {
        marker.setBackgroundResource(if(progress.currentProgress < progress.standardProgress)
            R.drawable.bg_ellipse_neon2 else R.drawable.bg_ellipse_neon
        )
        // The marker's offset is a fixed one sixth of the track minus 8dp, e.g. 800/6 - 16 = 117px
        // at 2px per dp.
        val standardPosition = (view.width/6f - DensityUtil.dpToPx(8f))
        with(marker.layoutParams as ConstraintLayout.LayoutParams) {
            if (marginStart != standardPosition.toInt()) {
                marginStart = standardPosition.toInt()
                marker.layoutParams = this
            }
        }
        if (marker.visibility != VISIBLE) marker.visibility = VISIBLE
    }

    private fun updateStandardLabel(label: CustomTextView, view: DailyPointProgressView, progress: DailyPointProgress) {
        label.setTextColor(view.resolveColor(if (progress.currentProgress < progress.standardProgress)
            R.color.neutral_content else R.color.neon500))
        label.typeface = if (progress.currentProgress < progress.standardProgress) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        label.text = progress.standardProgress.toString()

        // The label sits 6dp right of the one-sixth point, e.g. 133.3 + 32 - 20 = 145px at 2px per
        // dp.
        val standardPosition = view.width/6f + DensityUtil.dpToPx(16f) - DensityUtil.dpToPx(10f)
        with(label.layoutParams as ConstraintLayout.LayoutParams) {
            if (marginStart != standardPosition.toInt()) {
                marginStart = standardPosition.toInt()
                label.layoutParams = this
            }
        }
        if (label.visibility != VISIBLE) label.visibility = VISIBLE
    }

    override fun getLayoutResource(): Int =
        R.layout.view_progress_daily_points

    override fun getVTag(): String =
        "DailyPointProgressView"
}
