/*
 * Builds a static introduction screen for matching. On creation it sets up the window, fills the
 * layout from string resources, starts a looping local guide video and recolors the gradient text
 * views. Points-bonus rows arrive later through the view model's LiveData and are shown only when
 * the list is non-empty. A click on customText27 asks for the match permissions with request code
 * 2004; when they are granted it opens MatchingActivity and finishes this screen. releaseResources
 * frees the video player and the view model's subscriptions.
 */
package me.vidu.mobile.ui.activity.match

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import me.vidu.mobile.R
import me.vidu.mobile.adapter.match.MatchPointBonusAdapter
import me.vidu.mobile.adapter.match.SituationAdapter
import me.vidu.mobile.bean.recruiting.MatchPointBonus
import me.vidu.mobile.bean.recruiting.Situation
import me.vidu.mobile.databinding.ActivityMatchRecruitingBinding
import me.vidu.mobile.ui.activity.base.PermissionActivity
import me.vidu.mobile.ui.activity.chat.match.MatchingActivity
import me.vidu.mobile.view.base.GradientColorTextView
import me.vidu.mobile.viewmodel.matchcruiting.MatchRecruitingViewModel
import app.permission.PermissionResultListener
import app.settings.PermissionType
import app.util.ResourceUtil
import app.util.ViewUtil
import helper.ActivityHelper
import listener.ViewClickListener
import app.screen.DensityUtil
import video.VideoPlayer
import video.VideoPlayerParams
import java.util.LinkedList

/**
 * Each of the three fields is nullable and filled in onCreate; most helpers reach them through ?.
 * or !!.
 */
class MatchRecruitingActivity : PermissionActivity() {
    private var videoPlayer: VideoPlayer? = null
    private var viewBinding: ActivityMatchRecruitingBinding? = null
    private var viewModel: MatchRecruitingViewModel? = null

    override val layoutId: Int
        get() = R.layout.activity_match_recruiting

    override val logTag: String
        get() = "MatchRecruitingActivity"

    /**
     * The binding is read before any init call, because the helpers that follow dereference
     * viewBinding, several of them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setupWindow(this)
        viewBinding = getBinding() as ActivityMatchRecruitingBinding
        initViewModel()
        applyTextGradients()
        initWhatIsMatchText()
        initSituationList()
        initVideoPlayer()
        setupClick()
        initNoIcons()
        initRulesText()
    }

    private fun initNoIcons() {
        // The five icons are found by resource names built at runtime, no_1_iv through no_5_iv.
        // Each one gets the value from ViewUtil.getLayoutDirection as its horizontal scale.
        for (i in 1..5) {
            val no =
                findViewById<ImageView>(ResourceUtil.getViewId2("no_${i}_iv"))
            no.scaleX = ViewUtil.getLayoutDirection()
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(MatchRecruitingViewModel::class.java)
        // The observer is tied to this activity's lifecycle. A null or empty list leaves
        // recyclerView1 untouched.
        viewModel?.getPointsBonusLiveData()?.observe(this) { pointsBonuses ->
            if (!pointsBonuses.isNullOrEmpty()) {
                showPointsBonus(pointsBonuses)
            }
        }
        // The query is started only after the observer is registered, so its result reaches
        // showPointsBonus.
        viewModel?.queryPointsBonus()
    }

    override fun releaseResources() {
        super.releaseResources()
        videoPlayer?.release()
        // The field is cleared after release, so any later videoPlayer?. call does nothing.
        videoPlayer = null
        viewModel?.clearSubscriptions()
    }


    /**
     * Builds eight entries. Index 0 is Situation(1), and indices 1 to 7 take their content from
     * the strings match_recruiting_activity_situation1 to match_recruiting_activity_situation7,
     * looked up by name.
     */
    private fun createSituations() = arrayListOf<Situation>().also {
        for (i in 0..7) {
            when (i) {
                0 -> {
                    it.add(Situation(1))
                }

                else -> {
                    it.add(
                        Situation(
                            content = getString(ResourceUtil.getStringId2("match_recruiting_activity_situation$i"))
                        )
                    )
                }
            }
        }
    }

    /**
     * The breadth-first walk starts at the binding root. Every nested ViewGroup is queued, so
     * gradient text views are found at any depth.
     */
    private fun applyTextGradients() {
        val views = arrayListOf<View>()
        val queue = LinkedList<ViewGroup>()
        //根布局
        queue.add(viewBinding!!.root as ViewGroup)
        // walk the view tree breadth-first and collect every GradientColorTextView
        while (queue.isNotEmpty()) {
            val viewGroup = queue.removeFirst()
            for (index in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(index)
                if (child is ViewGroup) {
                    queue.addLast(child)
                }
                if (child is GradientColorTextView) {
                    views.add(child)
                }
            }
        }
        queue.clear()
        // Each collected view gets the same pair of colors, white and near_black.
        views.forEach {
            (it as GradientColorTextView)
                .setColor(getColorCompat(R.color.white), getColorCompat(R.color.near_black))
        }
    }

    /**
     * A new adapter is created and attached on every non-empty emission, so each update replaces
     * the previous rows.
     */
    private fun showPointsBonus(pointsBonuses: List<MatchPointBonus>) {
        val matchPointBonusAdapter = MatchPointBonusAdapter()
        viewBinding?.recyclerView1?.run {
            layoutManager = LinearLayoutManager(this@MatchRecruitingActivity)
            adapter = matchPointBonusAdapter
        }
        matchPointBonusAdapter.updateList(pointsBonuses.toMutableList())
    }

    private fun initVideoPlayer() {
        videoPlayer = VideoPlayer()
        // The video is read from the app's bundled assets. It starts as soon as it is ready and
        // restarts when it ends.
        videoPlayer?.setParams(VideoPlayerParams().apply {
            url = "asset:///video/match_guide.mp4"
            container = viewBinding!!.videoPlayer
            playWhenReady = true
            loopPlay = true
        })
        videoPlayer?.start()
    }


    private fun initSituationList() {
        val situationAdapter = SituationAdapter()
        viewBinding?.recyclerView2?.run {
            layoutManager = LinearLayoutManager(this@MatchRecruitingActivity)
            adapter = situationAdapter
        }
        situationAdapter.updateList(createSituations())
    }


    private fun setupClick() {
        viewBinding?.customText27?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Request code 2004 identifies this permission request. If permissions are denied,
                // onDenied is empty, so the user stays on this screen.
                checkAndRequestPermissions(
                    PermissionType.getMatchPermissions(),
                    2004,
                    object : PermissionResultListener {
                        override fun onGranted(permissions: List<String>) {
                            startActivity(
                                Intent(
                                    this@MatchRecruitingActivity,
                                    MatchingActivity::class.java
                                )
                            )
                            // finish removes this screen, so going back from MatchingActivity does
                            // not return here.
                            finish()
                        }

                        override fun onDenied(permissions: List<String>) {
                        }
                    })

            }

        })
    }

    private fun initWhatIsMatchText() {
        // getDrawable builds a new star drawable each time it is called. Its bounds run from top
        // -10dp to bottom 16dp, so it is 26dp tall and 32dp wide, and it reaches above the text
        // line because it is aligned to the baseline.
        val imageSpan = object : DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            override fun getDrawable(): Drawable {
                AppCompatResources.getDrawable(this@MatchRecruitingActivity, R.drawable.icon_star)!!
                    .apply {
                        setBounds(
                            0,
                            DensityUtil.dpToPx(-10f),
                            DensityUtil.dpToPx(32f),
                            DensityUtil.dpToPx(16f)
                        )
                        return this
                    }

            }
        }
        val text = resources.getString(R.string.match_recruiting_activity_what_is_match_content)
        // the "$" placeholder in the text is replaced by the icon
        val index = text.indexOf("$")
        // The same string resource is read again, so the index found in text points to the same
        // "$" in ss.
        val ss = SpannableString(resources.getString(R.string.match_recruiting_activity_what_is_match_content))
        // SPAN_INCLUSIVE_EXCLUSIVE ties the span to the single "$" character and does not extend
        // it over text added after that character.
        ss.setSpan(imageSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        viewBinding?.customText28?.text = ss
    }

    /**
     * Each block passes a view, its resource text and literal phrases to a ViewUtil helper, along
     * with highlighted_text_color. Several views are reached with !!, so each must exist in the
     * layout.
     */
    private fun initRulesText() {
        viewBinding!!.customText21.run {
            var text = getString(R.string.match_recruiting_activity_match_salary_policy_content)
            ViewUtil.setTextHighLight(
                this,
                text,
                arrayOf("1st-15th", "16th-end of the month", "9000"),
                getColorCompat(R.color.highlighted_text_color)
            )
        }
        viewBinding!!.customText5.run {
            var text = getString(R.string.match_recruiting_activity_match_target_1_content)
            ViewUtil.setTextHighLight(
                this,
                text,
                arrayOf("17 Seconds"),
                getColorCompat(R.color.highlighted_text_color)
            )
        }
        viewBinding!!.customText7.run {
            var text = getString(R.string.match_recruiting_activity_match_target_3_content)
            ViewUtil.setTextHighLight(
                this,
                text,
                arrayOf("280 Matches"),
                getColorCompat(R.color.highlighted_text_color)
            )
        }
        viewBinding!!.customText9.run {
            val text =
                getString(R.string.match_recruiting_activity_full_match_target_content)
            ViewUtil.setTextHighLight(
                this,
                text,
                arrayOf("Match Salary ($20) + Points Bonus"),
                getColorCompat(R.color.highlighted_text_color)
            )
        }
        viewBinding!!.customText20.run {
            val text =
                getString(R.string.match_recruiting_activity_match_salary_bonus_content)
            ViewUtil.setTextHighLight(
                this,
                text,
                arrayOf("9000 points", "Full Match Target"),
                getColorCompat(R.color.highlighted_text_color)
            )
        }
        viewBinding!!.customText10.run {
            val text =
                getString(R.string.match_recruiting_activity_match_start_content)
            // This variant also gets the activity as context and null as its last argument.
            ViewUtil.setTextHighLightWithIcon(
                this@MatchRecruitingActivity,
                this,
                text,
                arrayOf("face", "17 seconds"),
                getColorCompat(R.color.highlighted_text_color),
                null
            )
        }
        viewBinding!!.customText25.run {
            val text =
                getString(R.string.match_recruiting_activity_rules_of_match_content4)
            // This call passes two phrase arrays instead of one, together with the highlight
            // color.
            ViewUtil.setTextBold(
                this,
                text,
                arrayOf("Face Rate"),
                arrayOf("Face rate ≥\u00A080%"),
                getColorCompat(R.color.highlighted_text_color)
            )
        }
    }

    companion object
}
