/*
 * Builds the privacy settings screen: a blacklist link, an auto-backup toggle stored in
 * AppPreferences, and manual backup and restore rows that ask for confirmation in a dialog before
 * calling BackupManager. Each backup or restore is handed a nested callback that holds this
 * fragment and toasts the outcome. On some outcomes the callback also reads the last backup or
 * restore time from AppPreferences back into the row's value. setupItems must run after the
 * binding is set, because the two refresh methods write only through that binding.
 */
package me.vidu.mobile.ui.fragment.settings

import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus
import ralteza.ResultCallback
import ralteza.StubBase
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.event.ChatUserEvent
import me.vidu.mobile.databinding.FragmentPrivacyBinding
import me.vidu.mobile.manager.backup.BackupManager
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.utils.DateUtil
import app.prefs.AppPreferences
import route.RouteConstants
import app.util.DialogUtil

class PrivacyFragment : ToolbarFragment() {
	companion object {
		const val TAG = "PrivacyFragment"
	}

	override fun getLayoutId() = R.layout.fragment_privacy

	override fun getLogTag() = TAG

	private var binding: FragmentPrivacyBinding? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setTitleRes(R.string.settings_privacy)
		binding = getBinding() as FragmentPrivacyBinding?
		setupItems()
	}

	private fun setupItems() {
		binding?.thirdItem?.let {
			it.setKey(R.string.settings_privacy_blacklist)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					FragmentContainer.start(requireContext(), RouteConstants.BLACKLIST)
				}
			})
		}
		binding?.firstItem?.let {
			it.setKey(R.string.privacy_backup_auto_title)
			it.inflateSwitcher(AppPreferences.getAutoBackupData())
			// The switch cannot be toggled by itself; only the row listener changes it, which
			// keeps the stored preference and the shown state in step.
			it.setSwitcherClickable(false)
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					// The new value is the negation of the stored preference, not of the switch,
					// so a stored true makes this click save false and show the switch unchecked.
					val checked = !AppPreferences.getAutoBackupData()
					AppPreferences.setAutoBackupData(checked)
					binding?.firstItem?.setSwitcherChecked(checked)
				}
			})
		}
		binding?.secondItem?.let {
			it.setKey(R.string.privacy_backup_manual_title)
			it.setDesc(R.string.privacy_backup_manual_hint)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					showBackupDialog()
				}
			})
		}
		// Runs right after the manual-backup row is set up, so any saved backup time shows as soon
		// as the screen opens.
		refreshBackupTime()
		binding?.fourthItem?.let {
			it.setKey(R.string.privacy_restore_manual_title)
			it.setDesc(R.string.privacy_restore_manual_hint)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					showRestoreDialog()
				}
			})
		}
		refreshRestoreTime()
	}

	private fun showBackupDialog() {
		DialogUtil.createNormalDialog(
			requireContext(),
			getString(R.string.common_tips),
			getString(R.string.privacy_fragment_backup_data_tip),
			getString(R.string.common_confirm), object : ViewClickListener() {
				override fun onClick(view: View) {
					BackupManager.startBackup(
						requireContext(),
						BackupCallback(this@PrivacyFragment)
					)
				}
			},
			getString(R.string.common_cancel)
		)
	}

	/**
	 * Reports a backup outcome: onResult toasts the message it is given, while onCancel toasts a
	 * fixed string and reads the backup time into the manual-backup row again.
	 */
	class BackupCallback(private val fragment: PrivacyFragment) : ResultCallback {
		override fun onResult(message: String) {
			fragment.toastMessage(message)
		}

		override fun onCancel() {
			fragment.toastResource(R.string.privacy_backup_on_cancel)
			fragment.refreshBackupTime()
		}
	}

	private fun showRestoreDialog() {
		DialogUtil.createNormalDialog(
			requireContext(),
			getString(R.string.common_tips),
			getString(R.string.privacy_fragment_restore_data_tip),
			getString(R.string.common_confirm), object : ViewClickListener() {
				override fun onClick(view: View) {
					BackupManager.startRestore(requireContext(), RestoreCallback(this@PrivacyFragment))
				}
			},
			getString(R.string.common_cancel)
		)
	}

	/**
	 * Reports a restore outcome through StubBase's three hooks; only reset refreshes the restore
	 * time and posts a ChatUserEvent on the default EventBus.
	 */
	class RestoreCallback(private val fragment: PrivacyFragment) : StubBase() {
		override fun handle(success: Boolean, msg: String?) {
			fragment.toastMessage(msg)
		}

		override fun release() {
			fragment.toastResource(R.string.privacy_restore_on_empty)
		}

		override fun reset() {
			fragment.toastResource(R.string.privacy_restore_on_reset)
			fragment.refreshRestoreTime()
			EventBus.getDefault().post(ChatUserEvent().setChatUserType(5)
				.setAction(5))
		}
	}

	private fun refreshBackupTime() {
		val manual = AppPreferences.getLastBackupDataTime()
		// With no saved time (null or empty) the method returns early and the row keeps whatever
		// value it already had.
		if (manual.isNullOrEmpty()) return

		// The saved string is parsed as a Long timestamp, formatted by DateUtil.formatTimestamp
		// and placed into the privacy_time_on_backup template.
		val desc = getString(R.string.privacy_time_on_backup, DateUtil.formatTimestamp(manual.toLong()))
		binding?.secondItem?.setValue(desc)
	}

	private fun refreshRestoreTime() {
		val manual = AppPreferences.getLastRestoreDataTime()
		if (manual.isNullOrEmpty()) return

		// Uses the same template as the backup row but writes to the fourth row, the restore row.
		val desc = getString(R.string.privacy_time_on_backup, DateUtil.formatTimestamp(manual.toLong()))
		binding?.fourthItem?.setValue(desc)
	}
}
