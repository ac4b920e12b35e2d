/*
 * Builds the Notification settings screen, where three rows toggle the incoming-call ringtone,
 * incoming-call vibration and outgoing-call ringtone preferences directly. A reminder switch and a
 * reminder-frequency row instead go through SettingsViewModel.saveWorkMode. Each call row writes
 * AppPreferences and refreshes its own switch at once. The reminder rows do not change themselves
 * on click; they are refreshed by observers on the view model's workModeOnline and workModeType,
 * which also show or hide the frequency row. Initial values come from AppPreferences and
 * AccountManager when the view is created.
 */
package me.vidu.mobile.ui.fragment.settings

import app.account.AccountManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.databinding.FragmentNotificationBinding
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.viewmodel.settings.SettingsViewModel
import app.prefs.AppPreferences
import app.util.DialogUtil

/**
 * Settings / Notification
 */
class NotificationFragment : ToolbarFragment() {

    override fun getLogTag(): String {
        return "NotificationFragment"
    }

    private var binding: FragmentNotificationBinding? = null
    private var settingsViewModel: SettingsViewModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_notification

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.notification)
        binding = getBinding() as FragmentNotificationBinding

        initViewModel()
        bindSwitchItems()
    }

    private fun initViewModel() {
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed; a
        // null value is treated as off through enable == true.
        settingsViewModel!!.workModeOnline.observe(viewLifecycleOwner) { enable ->
            binding?.likeItem?.setSwitcherChecked(enable == true)
            binding?.smsItem?.setVisibility(if (enable == true) View.VISIBLE else View.GONE)
        }
        // The emitted type is not used; the row text is re-read from
        // AccountManager.getReminderText on each emission.
        settingsViewModel!!.workModeType.observe(viewLifecycleOwner) { type ->
            binding?.smsItem?.setValue(AccountManager.getReminderText(requireContext()))
        }
    }

    private fun bindSwitchItems() {
        binding?.pushItem?.apply {
            setKey(R.string.call_notification_ringtone)
            inflateSwitcher(AppPreferences.getIncomingCallRingtone())
            // With the switch itself not clickable, the row click is the only toggle path, which
            // keeps the preference and the switch in step.
            setSwitcherClickable(false)
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    val prefs = AppPreferences
                    val switchOn = !prefs.getIncomingCallRingtone()
                    prefs.setIncomingCallRingtone(switchOn)
                    // Shows the value read back from preferences rather than switchOn, so the
                    // switch reflects what was stored.
                    binding?.pushItem?.setSwitcherChecked(prefs.getIncomingCallRingtone())
                }
            })
        }
        binding?.emailItem?.apply {
            setKey(R.string.call_notification_vibration)
            inflateSwitcher(AppPreferences.getIncomingCallVibration())
            setSwitcherClickable(false)
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    val prefs = AppPreferences
                    val switchOn = !prefs.getIncomingCallVibration()
                    prefs.setIncomingCallVibration(switchOn)
                    binding?.emailItem?.setSwitcherChecked(prefs.getIncomingCallVibration())
                }
            })
        }
        binding?.commentItem?.apply {
            setKey(R.string.call_notification_ringtone_outgoing)
            inflateSwitcher(AppPreferences.getOutgoingCallRingtone())
            setSwitcherClickable(false)
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    val prefs = AppPreferences
                    val switchOn = !prefs.getOutgoingCallRingtone()
                    prefs.setOutgoingCallRingtone(switchOn)
                    binding?.commentItem?.setSwitcherChecked(prefs.getOutgoingCallRingtone())
                }
            })
        }
        // Reminder switch + reminder frequency
        binding?.likeItem?.apply {
            setKey(R.string.background_reminder)
            setDesc(R.string.background_reminder_desc)
            inflateSwitcher(AccountManager.isReminderOn)
            setSwitcherClickable(false)
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    // Sends the inverse of the current AccountManager.isReminderOn with the
                    // frequency unchanged; the switch and the frequency row change only when
                    // workModeOnline emits.
                    settingsViewModel?.saveWorkMode(
                        requireContext(), !AccountManager.isReminderOn,
                        AccountManager.reminderFrequency
                    )
                }
            })
        }
        binding?.smsItem?.apply {
            setKey(R.string.background_reminder_frequency)
            setValue(AccountManager.getReminderText(requireContext()))
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    showQuietTimeMenu()
                }
            })
        }
        // Initial visibility comes from AccountManager, and later changes come from the
        // workModeOnline observer.
        binding?.smsItem?.setVisibility(if (AccountManager.isReminderOn) View.VISIBLE else View.GONE)
    }

    /** Reminder-frequency selection menu. */
    private fun showQuietTimeMenu() {
        val menuList = ArrayList<NormalMenu>().apply {
            AccountManager.getReminderOptions(requireContext())
                .forEach { add(NormalMenu(it)) }
        }
        DialogUtil.createNormalMenu(
            requireContext(), menuList,
            object : BaseAdapter.OnItemClickListener<NormalMenu> {
                override fun onItemClick(v: View, t: NormalMenu, i: Int) {
                    // Maps the menu index to a frequency: index 1 gives 2, index 2 gives 6, index
                    // 3 gives 12, and index 0 or any other index gives 0. Because true is always
                    // passed, picking any frequency also turns the reminder on.
                    val frequency = when (i) {
                        1 -> 2
                        2 -> 6
                        3 -> 12
                        else -> 0
                    }
                    settingsViewModel?.saveWorkMode(requireContext(), true, frequency)
                }
            })
    }

    companion object
}
