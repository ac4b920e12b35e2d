/*
 * Builds the main settings screen, whose rows either open other screens through FragmentContainer
 * routes or start actions such as an update check, log uploads and logout. Two view models scoped
 * to this fragment drive the asynchronous paths: UserInfoViewModel's reviewState opens the profile
 * screen, and SettingsViewModel's unbindResult clears the session and restarts at SplashActivity.
 * Logout can run a BackupManager backup first, and that backup's callback then calls
 * unbindAccount. SessionPreferences.isSettingsFragmentExist is true from onViewCreated until the
 * fragment is destroyed or the account is unbound.
 */
package me.vidu.mobile.ui.fragment.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.AccountManager
import app.logger.LogManager
import app.prefs.SessionPreferences
import app.upload.UploadEventStub
import dialog.LogoutDialog
import update.UpdateChecker
import ralteza.ResultCallback
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.databinding.FragmentSettingsBinding
import me.vidu.mobile.manager.api.base.RetrofitFactory
import me.vidu.mobile.manager.backup.BackupManager
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.splash.SplashActivity
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.viewmodel.settings.SettingsViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import androidx.lifecycle.ViewModelProvider
import route.RouteConstants

class SettingsFragment : ToolbarFragment() {
	companion object {
		const val TAG = "SettingsFragment"
	}

	override fun getLayoutId() = R.layout.fragment_settings

	override fun getLogTag() = TAG

	private var binding: FragmentSettingsBinding? = null
	/**
	 * Both view models are created in observeViewModel, and click handlers reach them through ?.,
	 * so a handler that runs before then does nothing.
	 */
	private var viewModel: SettingsViewModel? = null
	private var userInfoViewModel: UserInfoViewModel? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		SessionPreferences.isSettingsFragmentExist = true
		setTitleRes(R.string.settings_action)
		binding = getBinding() as FragmentSettingsBinding?
		setupItems()
		observeViewModel()
	}

	/**
	 * Clears the flag that onViewCreated set, so the preference is true only while this screen is
	 * alive.
	 */
	override fun onDestroyLifecycle() {
		super.onDestroyLifecycle()
		SessionPreferences.isSettingsFragmentExist = false
	}

	private fun observeViewModel() {
		// ViewModelProvider(this) scopes both view models to this fragment, so the observers and
		// the click handlers here share the same instances.
		viewModel = ViewModelProvider(this)[SettingsViewModel::class.java]
		userInfoViewModel = ViewModelProvider(this)[UserInfoViewModel::class.java]
		userInfoViewModel?.reviewState?.observe(viewLifecycleOwner) {
			// The emitted state is stored under the key PROFILE_REVIEW_STATE for the PROFILE route
			// to read.
			FragmentContainer.start(requireContext(), RouteConstants.PROFILE, SerializableBundle("PROFILE_REVIEW_STATE", it))
		}
		// Once the account is unbound, reset the session and restart from the splash screen
		viewModel?.unbindResult?.observe(viewLifecycleOwner) {
			// The cached Retrofit state, the account and both session flags are all reset before
			// the new SplashActivity is started.
			RetrofitFactory.clearCache()
			AccountManager.logout()
			SessionPreferences.isMainActivityExist = false
			SessionPreferences.isSettingsFragmentExist = false

			val intent = Intent(context, SplashActivity::class.java)
			startActivity(intent)
		}
	}

	private fun setupItems() {
		binding?.itemProfile?.let {
			it.setKey(R.string.settings_profile_center)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					// The editor reads the review state from its arguments, so it is asked first
					userInfoViewModel?.loadReviewState(requireContext())
				}
			})
		}
		binding?.itemLanguage?.let {
			it.setKey(R.string.settings_language)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					FragmentContainer.start(requireContext(), RouteConstants.LANGUAGE)
				}
			})
		}
		binding?.itemLogout?.let {
			it.setKey(R.string.settings_privacy)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					FragmentContainer.start(requireContext(), RouteConstants.LOGOUT)
				}
			})
		}
		binding?.itemAbout?.let {
			it.setKey(R.string.settings_about)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					FragmentContainer.start(requireContext(), RouteConstants.ABOUT)
				}
			})
		}
		binding?.itemPrivacy?.let {
			it.setKey(R.string.settings_policy)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					FragmentContainer.start(requireContext(), RouteConstants.PRIVACY)
				}
			})
		}
		binding?.itemNotification?.let {
			it.setKey(R.string.settings_version)
			it.setValue("V4.9.0")
			it.showArrow()
			// Tapping the version row runs an update check; the row's value is a fixed string and
			// is not read at runtime.
			it.setOnClickListener(VersionClickListener())
		}
		binding?.itemClearCache?.let {
			it.setKey(R.string.clear_cache)
			it.showArrow()
			it.setOnClickListener(object : ViewClickListener() {
				override fun onClick(view: View) {
					// Two uploads start together, but only the app-log upload gets a callback, so
					// the toasts report that upload alone.
					LogManager.uploadAppLog(getBaseActivity(), ClearCacheCallback(this@SettingsFragment))
					LogManager.uploadAgoraLog()
				}
			})
		}
		// The logout dialog is opened by tapping the version text, not by a row of its own.
		binding?.versionText?.setOnClickListener(object : ViewClickListener() {
			override fun onClick(view: View) {
				showLogoutDialog()
			}
		})
	}

	private fun showLogoutDialog() {
		val dialog = LogoutDialog(requireContext())
		dialog.listener = object : LogoutDialog.OnLogoutListener {
			// With backup, the unbind waits for BackupLogoutCallback; without backup, the account
			// is unbound at once using the dialog's context.
			override fun onConfirm(backup: Boolean) {
				if (backup) {
					BackupManager.startBackup(requireContext(), BackupLogoutCallback(this@SettingsFragment, dialog))
				} else {
					viewModel?.unbindAccount(dialog.context)
				}
			}
		}
		dialog.show()
	}

	/**
	 * Both outcomes of the backup lead to unbindAccount, so logout goes ahead whether the backup
	 * returns a result or is cancelled.
	 */
	class BackupLogoutCallback(
		private val fragment: SettingsFragment, private val dialog: LogoutDialog
	) : ResultCallback {
		override fun onResult(message: String) {
			fragment.toastMessage(message)
			// If the fragment is no longer added, null is passed in place of the dialog's context.
			val context = if (fragment.isAdded()) dialog.context else null
			fragment.viewModel?.unbindAccount(context)
		}

		override fun onCancel() {
			val context = if (fragment.isAdded()) dialog.context else null
			fragment.viewModel?.unbindAccount(context)
		}
	}

	private class VersionClickListener : ViewClickListener() {
		override fun onClick(view: View) {
			UpdateChecker.getInstance().check()
		}
	}

	/**
	 * Toasts each message the upload reports, and shows the clear-cache success text when abort is
	 * called.
	 */
	private class ClearCacheCallback(private val fragment: SettingsFragment) :
		UploadEventStub() {
		override fun onMessage(msg: String?) {
			fragment.toastMessage(msg)
		}

		override fun abort(result: Any?) {
			fragment.toastResource(R.string.clear_cache_on_success)
		}
	}
}
