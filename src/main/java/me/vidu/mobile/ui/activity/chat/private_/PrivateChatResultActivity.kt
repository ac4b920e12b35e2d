package me.vidu.mobile.ui.activity.chat.private_

import android.os.Bundle
import android.view.View
import helper.ActivityHelper
import app.binding.FrescoBindingAdapter
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.private_.FinishChatResult
import me.vidu.mobile.bean.event.NewCallEvent
import me.vidu.mobile.databinding.ActivityPrivateChatResultBinding
import me.vidu.mobile.ui.activity.base.BaseActivity
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.webview.WebViewFragment
import me.vidu.mobile.utils.DateUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.RouteConstants
import app.util.ViewUtil

/**
 * Shows how a private call ended, its duration, call id and income. The data comes from a
 * FinishChatResult passed in the intent or kept in saved state.
 */
class PrivateChatResultActivity : BaseActivity() {
    private var chatResult: FinishChatResult? = null
    private var binding: ActivityPrivateChatResultBinding? = null

    override val logTag: String
        get() = "PrivateChatResultActivity"

    override val layoutId: Int
        get() = R.layout.activity_private_chat_result

    override fun usesEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a result the screen has already called finish, so no views are bound and binding
        // stays null.
        if (!loadChatResult(savedInstanceState)) return

        ActivityHelper.setupWindow(this)
        binding = getBinding() as ActivityPrivateChatResultBinding?

        bindResultViews()
    }

    /**
     * The intent extra takes precedence over saved state. The method returns false and finishes
     * the activity when neither holds a result.
     */
    private fun loadChatResult(savedInstanceState: Bundle?): Boolean {
        chatResult = intent.getSerializableExtra("finish_chat_result") as FinishChatResult?
        if (chatResult == null && savedInstanceState != null) {
            chatResult =
                savedInstanceState.getSerializable("finish_chat_result") as FinishChatResult?
        }
        if (chatResult == null) {
            logWarn("FinishChatResult is null")
            finish()
            return false
        }
        return true
    }

    private fun bindResultViews() {
        val detail = chatResult?.detail
        if (detail != null) {
            FrescoBindingAdapter.bindAvatarRequest(binding!!.avatarIv, detail.avatar, 144f, 144f, 144f, 144f)
            binding?.vipIv?.visibility = if (detail.newVip) View.VISIBLE else View.GONE
        }

        chatResult!!.run {
            // An empty faqId means the FAQ link and the reason stay hidden.
            var faqId = ""
            when {
                // The call counts as flagged when pornType is 3 for either side, 2 only for the
                // non-creator, or 1 only for the creator. Duration must be non-null here.
                pornType == 3 || (pornType == 2 && !isCreator) || (pornType == 1 && isCreator) -> {
                    // Call flagged by porn type
                    binding?.resultTypeTv?.setText(R.string.type_report)
                    val seconds = duration!!.toInt()
                    binding?.reasonTv?.text = getString(R.string.sub_type_se, seconds)
                    faqId = getString(R.string.faq_porn_no_income)
                }

                else -> {
                    when (action) {
                        "active" -> {
                            binding?.resultTypeTv?.setText(R.string.hang_up_initiative)
                            val seconds = duration!!.toInt()
                            // This is the seconds past the last full minute. For example, 125 s
                            // gives 125 - 120 = 5, which is under 50, so the reason and FAQ show.
                            // 170 s gives 50, so nothing shows.
                            val remainingSeconds = seconds - seconds.div(60).times(60)
                            if (remainingSeconds < 50) {
                                binding?.reasonTv?.text = getString(R.string.sub_type_se, remainingSeconds)
                                faqId = getString(R.string.faq_time_not_calculated)
                            }
                        }

                        "passive" -> {
                            binding?.resultTypeTv?.setText(R.string.hang_up_passive)
                        }

                        "systemActive" -> {
                            binding?.apply {
                                resultTypeTv.setText(R.string.automatically_hang_up_voip_exception)
                                reasonTv.text = getString(R.string.system_active_reason_hint)
                            }
                            faqId = getString(R.string.faq_chat_auto_cut_off)
                        }

                        "noFaceSystemActive" -> {
                            binding?.apply {
                                resultTypeTv.setText(R.string.automatically_hang_up_no_face)
                                reasonTv.text = getString(R.string.system_active_reason_hint2)
                            }
                            faqId = getString(R.string.faq_chat_auto_hung_out)
                        }

                        else -> {}
                    }
                }
            }

            // The reason and the FAQ view open the same FAQ page, built from faq_base_url with
            // faqId.
            if (faqId.isNotEmpty() && binding != null) {
                val faqClick = object : ViewClickListener() {
                    override fun onViewClick(view: View) {
                        WebViewFragment.launcher.open(this@PrivateChatResultActivity,
                            getString(R.string.faq_base_url, faqId))
                    }
                }
                binding!!.faqView.visibility = View.VISIBLE
                binding!!.faqView.setOnClickListener(faqClick)
                binding!!.reasonTv.visibility = View.VISIBLE
                binding!!.reasonTv.setOnClickListener(faqClick)
            }
        }

        binding?.apply {
            // chatRecordId must be non-null, or the label below throws.
            durationTv.text = DateUtil.formatSeconds(chatResult!!.duration, true)
            ViewUtil.setTextHighLight(
                callIdTv,
                getString(R.string.label_cid, chatResult!!.chatRecordId!!),
                arrayOf(getString(R.string.private_chat_result_activity_call_id_sub)),
                getColorCompat(R.color.color_4b69ff),
                false
            )
            routeView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    FragmentContainer.start(
                        this@PrivateChatResultActivity,
                        RouteConstants.getWebRoute()
                    )
                }
            })
            pointIncomeTv.text = chatResult!!.pointIncome
            coinIncomeTv.text = chatResult!!.coinIncome
            closeView.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    finish()
                }
            })
        }
    }

    /**
     * The result is saved so a recreated activity can restore it if the intent no longer carries
     * it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (chatResult != null) {
            outState.putSerializable("finish_chat_result", chatResult)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNewCallEvent(event: NewCallEvent) {
        logInfo("receive NewCallEvent")
        finish()
    }

    companion object
}
