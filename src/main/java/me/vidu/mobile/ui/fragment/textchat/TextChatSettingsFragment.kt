/*
 * Shows the chat settings for one contact: the alias, a free-chat switch, removing the friend,
 * reporting them and blocking them. The contact is read from the fragment arguments, or else from
 * saved state, and the activity is closed if neither has one. Clicks and dialogs send changes
 * through ContactsViewModel and do not change the screen themselves. The screen changes only when
 * a FriendEvent for the same user arrives on the main thread, which updates userDetail and the
 * matching row or closes the activity.
 */
package me.vidu.mobile.ui.fragment.textchat

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util.DialogUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.event.FriendEvent
import me.vidu.mobile.bean.report.ReportInfo
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentTextChatSettingsBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.RouteConstants

class TextChatSettingsFragment : ToolbarFragment() {
    private var settingsBinding: FragmentTextChatSettingsBinding? = null
    private var userDetail: UserDetail? = null
    private var contactsViewModel: ContactsViewModel? = null

    private fun initViewModel() {
        val viewModel =
            ViewModelProvider(this)[ContactsViewModel::class.java]
        this.contactsViewModel = viewModel
    }

    private fun setupAliasItem() {
        settingsBinding?.let {
            it.itemOne.setKey(2131886820)
            // The row shows the alias, or the username when the alias is null or empty; an alias
            // of "" shows the username.
            val alias = userDetail!!.friendAlias
            val text =
                if (alias.isNullOrEmpty()) userDetail!!.username else userDetail!!.friendAlias
            it.itemOne.setValue(text!!)
            it.itemOne.showArrow()
            it.itemOne.setOnClickListener { view: View? ->
                showAliasDialog()
            }
        }
    }

    private fun setupRemoveFriendItem() {
        settingsBinding?.let {
            it.itemTwo.setKey(R.string.delete_friends)
            it.itemTwo.showArrow()
            it.itemTwo.setOnClickListener { view: View? ->
                showRemoveFriendDialog()
            }
        }
    }

    private fun setupBlockItem() {
        settingsBinding?.let {
            it.descriptionText.setOnClickListener { view: View? ->
                showBlockUserDialog()
            }
        }
    }

    private fun setupFreeToTargetSwitch() {
        settingsBinding?.let {
            it.itemThree.setKey(R.string.turn_off_free_chat)
            // The description names the contact's sex, taken from isMale().
            val sex = if (userDetail!!.isMale()) {
                R.string.sex_male
            } else {
                R.string.sex_female
            }
            it.itemThree.setDesc(getString(R.string.only_can_free_text_to_your, getString(sex)))
            it.itemThree.inflateSwitcher(userDetail!!.isFreeToTarget)
            // The switch cannot be toggled by touch; its checked state changes only through
            // setSwitcherChecked when a FriendEvent arrives.
            it.itemThree.setSwitcherClickable(false)
            it.itemThree.setOnClickListener {
                // A row click picks the request from the current flag, true leads to
                // cancelFreeChat and false to enableFreeChat; the flag itself is only changed by
                // the event handler.
                if (userDetail!!.isFreeToTarget) {
                    contactsViewModel?.cancelFreeChat(requireContext(), userDetail!!)
                } else {
                    contactsViewModel?.enableFreeChat(requireContext(), userDetail!!)
                }
            }
        }
    }

    private fun setupReportItem() {
        settingsBinding?.let {
            it.itemFour.setKey(R.string.report)
            it.itemFour.showArrow()
            it.itemFour.setOnClickListener {
                // Opens the report screen through the fragment container and passes the contact's
                // user id in a ReportInfo; the !! throws if the user id is null.
                FragmentContainer.start(
                    requireContext(),
                    RouteConstants.reportRoute(),
                    SerializableBundle(
                        "report_info",
                        ReportInfo(30, userDetail?.userId!!, "", true)
                    )
                )
            }
        }
    }

    private fun loadUserDetail(savedInstanceState: Bundle?): Boolean {
        // The arguments are read first, and saved state is used only when the arguments have no
        // user_detail.
        userDetail = arguments?.run {
            getSerializable("user_detail") as UserDetail?
        }
        if (userDetail == null && savedInstanceState != null) {
            userDetail = savedInstanceState.getSerializable("user_detail") as UserDetail?
        }
        // Without a contact none of the rows can be built, so the error is logged, the activity is
        // closed and false stops onViewCreated.
        if (userDetail == null) {
            logError("mUserDetail is null")
            finishActivity()
            return false
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_text_chat_settings
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved copy holds any alias or free-chat change made by events, but loadUserDetail
        // reads it back only when the arguments have no contact.
        userDetail?.let {
            outState.putSerializable("user_detail", it)
        }
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun getLogTag(): String {
        return TextChatSettingsFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading must come first, because every setup method below reads userDetail with !!.
        if (!loadUserDetail(savedInstanceState)) {
            return
        }
        setTitleRes(R.string.set_up)
        settingsBinding = getBinding() as FragmentTextChatSettingsBinding?
        setupAliasItem()
        setupFreeToTargetSwitch()
        setupRemoveFriendItem()
        setupReportItem()
        setupBlockItem()
        // The view model is created after the rows are built; this works because it is used only
        // from click handlers and dialog callbacks, and those reach it through ?.
        initViewModel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFriendEvent(event: FriendEvent) {
        // Events for other users are ignored, including when userDetail is null.
        if (userDetail?.userId != event.uid) {
            return
        }
        logInfo("receive FriendEvent -> $event")
        when (event.action) {
            // Actions 2 and 3 set the free-chat flag to true and false, and the switch follows it,
            // so the next row click sends the opposite request.
            2 -> {
                userDetail?.isFreeToTarget = true
                settingsBinding?.itemThree?.setSwitcherChecked(true)
            }

            3 -> {
                userDetail?.isFreeToTarget = false
                settingsBinding?.itemThree?.setSwitcherChecked(false)
            }

            // Actions 4 and 5 both close the settings screen.
            4 -> {
                finishActivity()
            }

            5 -> {
                finishActivity()
            }

            // For action 1 the event's extra is read as the new alias, stored and shown in the
            // alias row.
            1 -> {
                val alias = event.extra as String
                userDetail?.friendAlias = alias
                settingsBinding?.itemOne?.setValue(alias)
            }
        }
    }

    private fun showRemoveFriendDialog() {
        // Confirming calls deleteFriend with the contact's user id; the dialog's own callback
        // argument is ignored.
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(2131886589, userDetail!!.username),
            getString(R.string.common_confirm),
            {
                contactsViewModel?.deleteFriend(requireContext(), userDetail!!.userId!!)
            }
        )
    }

    private fun showBlockUserDialog() {
        // Confirming the block dialog calls removeFriend on the view model with the contact's user
        // id.
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.block_confirm, userDetail!!.username), getString(R.string.common_confirm),
            { contactsViewModel?.removeFriend(requireContext(), userDetail!!.userId!!) }
        )
    }

    private fun showAliasDialog() {
        // The edit box is prefilled the same way as the alias row, falling back to the username
        // when no alias is set.
        val remarks: String? = if (userDetail!!.friendAlias.isNullOrEmpty()) {
            userDetail!!.username
        } else {
            userDetail!!.friendAlias
        }
        DialogUtil.showEditTextDialog(requireContext(),
            getString(2131886820),
            remarks!!,
            getString(R.string.common_confirm),
            null,
            getString(R.string.common_cancel),
            null,
            object : DialogUtil.InputCallback {
                // The entered text is sent as the new alias together with the user id and
                // username; the row is updated later by FriendEvent action 1, not here.
                override fun onResult(text: Any?) {
                    contactsViewModel?.updateAlias(
                        requireContext(),
                        userDetail!!.userId!!,
                        text as String,
                        userDetail!!.username!!
                    )
                }
            })
    }
}
