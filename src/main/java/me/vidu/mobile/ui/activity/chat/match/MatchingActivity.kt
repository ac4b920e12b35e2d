/*
 * Runs the match screen: it shows the local camera preview, starts and stops matching through
 * MatchRoomManager, and shows today's match count. onCreate registers a state listener on the
 * manager, calls init, starts the preview, then wires the back and action buttons. The manager's
 * callbacks hop onto the UI thread with runOnUiThread before they touch views. The action button
 * reads the manager's isIdle and isMatching flags to choose between start and stop. EventBus
 * events for a finished match or a new call close the screen, and releaseResources releases the
 * manager after the base cleanup.
 */
package me.vidu.mobile.ui.activity.chat.match

import app.account.AccountManager
import android.os.Bundle
import android.view.View
import dialog2.MatchRuleDialog
import helper.ActivityHelper
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.match.MatchEvent
import me.vidu.mobile.bean.event.FinishMatchingEvent
import me.vidu.mobile.bean.event.NewCallEvent
import me.vidu.mobile.databinding.ActivityMatchingBinding
import me.vidu.mobile.manager.chat.match.MatchRoomManager
import me.vidu.mobile.ui.activity.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.AppPreferences

class MatchingActivity : BaseActivity() {
    private lateinit var mBinding: ActivityMatchingBinding

    override val logTag: String
        get() = "MatchingActivity"

    override val layoutId: Int
        get() = R.layout.activity_matching

    override fun usesEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.setupWindow(this)
        setSecure()
        // The binding must be assigned here, before the listener setup and button wiring below
        // read mBinding.
        mBinding = getBinding() as ActivityMatchingBinding

        // Hide the container if the feature is disabled
        if (!AccountManager.isMatchWorkerEnabled) {
            // The safe call means nothing happens when the binding has no such view.
            mBinding.containerLayout2?.visibility = View.GONE
        }

        // Set up MatchRoomManager state listener
        setupMatchRoomCallbacks()

        showPreview(true)

        setupBackButton()
        setupActionButton()
    }

    private fun setupBackButton() {
        mBinding.imageView1.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    private fun setupMatchRoomCallbacks() {
        val callback = object : MatchRoomManager.MatchStateListener {
            override fun onShowingFaceChanged(show: Boolean) {
                runOnUiThread {
                    // The visibility is inverted: this container is visible only while no face is
                    // being shown.
                    mBinding.containerLayout1.visibility = if (!show) View.VISIBLE else View.GONE
                    // The button's enabled state follows face detection only while idle, so losing
                    // the face during a running match does not disable the stop action.
                    if (MatchRoomManager.isIdle) {
                        mBinding.customText1.isEnabled = show
                    }
                }
            }

            override fun onMatchStopped(reason: String?) {
                logWarn("onMatchingFailed -> $reason")
                runOnUiThread {
                    mBinding.customText1.text = getString(R.string.match_started)
                    // After a stop, the button is usable again only if a face is currently shown.
                    mBinding.customText1.isEnabled = MatchRoomManager.showingFace
                }
            }

            override fun onTodayMatchCountChanged(todayMatchCount: Int) {
                runOnUiThread {
                    mBinding.customText2.text = todayMatchCount.toString()
                }
            }
        }

        // The listener is assigned before init, so callbacks that init triggers already reach this
        // screen.
        MatchRoomManager.listener = callback
        MatchRoomManager.init()
    }

    private fun setupActionButton() {
        mBinding.customText1.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                if (MatchRoomManager.isIdle) {
                    // The rule dialog is shown once: the flag is cleared before it opens, and
                    // matching starts when it is dismissed in any way.
                    if (AppPreferences.getShowMatchRuleDialog()) {
                        AppPreferences.setShowMatchRuleDialog(false)
                        val matchRuleDialog = MatchRuleDialog(this@MatchingActivity)
                        matchRuleDialog.setOnDismissListener {
                            mBinding.customText1.text = getString(R.string.match_stop)
                            showToastRes(R.string.match_started)
                            MatchRoomManager.startMatch()
                        }
                        matchRuleDialog.show()
                    } else {
                        mBinding.customText1.text = getString(R.string.match_stop)
                        showToastRes(R.string.match_started)
                        MatchRoomManager.startMatch()
                    }
                } else if (MatchRoomManager.isMatching) {
                    // This is the stop path. The label goes back to the start text and the toast
                    // uses the stop string, the reverse of the start branch.
                    mBinding.customText1.isEnabled = MatchRoomManager.showingFace
                    mBinding.customText1.text = getString(R.string.match_started)
                    showToastRes(R.string.match_stop)
                    MatchRoomManager.stopMatch()
                }
            }
        })
    }

    private fun showPreview(start: Boolean) {
        // true attaches the camera preview to previewContainer and false stops it, as
        // receiveMatchEvent does.
        MatchRoomManager.localPreview(mBinding.previewContainer, start)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFinishMatchingEvent(event: FinishMatchingEvent) {
        logInfo("receive FinishMatchingEvent")
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMatchEvent(event: MatchEvent) {
        logInfo("receive MatchEvent -> $event")
        // Only event code 119 is handled, with a suggestion toast and a stopped preview; other
        // codes are only logged.
        when (event.event) {
            119 -> {
                showToastRes(R.string.match_suggestion2)
                showPreview(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNewCallEvent(event: NewCallEvent) {
        logInfo("receive NewCallEvent")
        finish()
    }

    override fun releaseResources() {
        super.releaseResources()
        // The manager is released after the base class has done its own cleanup.
        MatchRoomManager.release()
    }

    companion object
}
