/*
 * Binds a linear progress row: a bar filled as currentProgress/totalProgress, a current-value
 * label, and a total label and marker that change colour and weight once the total is reached. The
 * class is open and its views are private, so a subclass calls super.initView and then finds its
 * own extra views in the same layout.
 */
package me.vidu.mobile.view.task

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import me.vidu.mobile.R
import me.vidu.mobile.bean.dailytask.TotalMatchesProgress
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import kotlin.math.roundToInt

open class TotalMatchesProgressView(context: Context, att: AttributeSet?): BaseConstraintLayout(context, att) {
    private var progressBar: ProgressBar? = null
    private var currentLabel: CustomTextView? = null

    private var titleLabel: CustomTextView? = null

    private var totalLabel: CustomTextView? = null
    private var totalMarker: View? = null

    override fun initView(context: Context, att: AttributeSet?, view: View) {
        currentLabel = view.findViewById(R.id.current_label)
        progressBar = view.findViewById(R.id.progress_bar)
        titleLabel = view.findViewById(R.id.total_label2)

        totalLabel = view.findViewById(R.id.total_label)
        totalMarker = view.findViewById(R.id.total_marker)

        setBackgroundResource(R.drawable.bg_10)
    }

    fun bindTotalProgress(progress: TotalMatchesProgress) {
        // A zero total leaves the bar at its previous value and skips the division. The labels are
        // still set.
        if (progress.totalProgress != 0) {
            progressBar?.let {
                // Rounded percent, e.g. 7 of 20 gives 35. Values above the total give more than
                // 100.
                val progressValue = (progress.currentProgress *1f/ progress.totalProgress*100).roundToInt()

                if (progressValue != it.progress) it.progress = progressValue
            }
        }

        currentLabel?.text = progress.currentProgress.toString()

        totalLabel?.let {
            it.setTextColor(resolveColor(if (progress.currentProgress < progress.totalProgress)
                R.color.neutral_content else R.color.neon500))
            it.typeface = if (progress.currentProgress < progress.totalProgress) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            val value = progress.totalProgress.toString()
            // The text is replaced only when the string differs.
            if (it.text != value) {
                it.text = value
            }
        }

        totalMarker?.let {
            it.setBackgroundResource(if (progress.currentProgress < progress.totalProgress)
                R.drawable.bg_ellipse_neon2 else R.drawable.bg_ellipse_neon)
        }
    }

    override fun getLayoutResource(): Int =
        R.layout.view_progress_total_matches

    override fun getVTag(): String =
        "TotalMatchesProgressView"
}
