/*
 * Shows a settings list with two linkable sign-in methods, Google (type 10) and Phone (type 60),
 * and marks which are already linked. Refreshing asks SettingsViewModel for the linked accounts.
 * Each result picks an AuthManager and rebuilds the list. A tap on a row starts Google auth, or
 * opens an OTP screen whose outcome arrives back through EventBus events. Auth results come back
 * through ConnectAccountCallback, which flips the matching row to connected in place.
 */
package me.vidu.mobile.ui.fragment.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthCallback
import app.auth.AuthManager
import app.auth.HmsAuthManager
import app.auth.PhoneAuthManager
import app.util.DeviceUtil
import org.greenrobot.eventbus.Subscribe
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.settings.ConnectAccountAdapter
import me.vidu.mobile.bean.api.ApiErrorState
import me.vidu.mobile.bean.bundle.IntBundle
import me.vidu.mobile.bean.event.PhoneAuthCredentialEvent
import me.vidu.mobile.bean.event.VerifyOtpSuccessEvent
import me.vidu.mobile.bean.settings.Account
import me.vidu.mobile.bean.settings.ConnectAccount
import me.vidu.mobile.databinding.FragmentConnectAccountBinding
import me.vidu.mobile.manager.login.AuthMode
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarRefreshFragment
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.view.base.RVDecoration
import me.vidu.mobile.viewmodel.settings.SettingsViewModel
import org.greenrobot.eventbus.ThreadMode
import route.RouteConstants
import app.screen.DensityUtil

class ConnectAccountFragment : ToolbarRefreshFragment<ConnectAccount>() {

	private var authManager: AuthManager? = null
	private var inflatedView: CustomTextView? = null
	private var settingsViewModel: SettingsViewModel? = null
	private var connectBinding: FragmentConnectAccountBinding? = null

	/**
	 * Maps the callback's type string to a row type: "1" becomes 10 and "3" becomes 60. Any other
	 * string becomes 0, which matches no row, so nothing changes. The list lock covers the search
	 * and the flag write, and only the changed row is redrawn.
	 */
	private fun markAccountConnected(type: String) {
		val typeMapping = mapOf("1" to 10, "3" to 60)
		val accountType = typeMapping[type] ?: 0
		getItems()?.takeIf { it.isNotEmpty() }?.let { itemList ->
			synchronized(itemList) {
				itemList.indexOfFirst { it.type == accountType }
					.takeIf { it != -1 }
					?.also {
						itemList[it].connected = true
						getAdapter()?.notifyItemChanged(it)
					}
			}
		}
	}

	/**
	 * Linked accounts arrive later through the accountList observer, not through this call's
	 * return.
	 */
	override fun refresh(page: Int, pageSize: Int) {
		super.refresh(page, pageSize)
		settingsViewModel?.loadConnectAccounts()
	}

	override fun getLogTag(): String {
		return "ConnectAccountFragment"
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_connect_account
	}

	override fun shouldEnableLoadMore(): Boolean {
		return false
	}

	override fun setupRecyclerView() {
		setAdapter(ConnectAccountAdapter())
		// Rows of type 10 call the auth manager through a safe call, so a tap before the first
		// account load, which is when the manager is created, does nothing. Rows of type 60 open
		// the route with request code 1004.
		getBaseAdapter()?.setItemClickListener(object :
			BaseAdapter.OnItemClickListener<ConnectAccount> {
			override fun onItemClick(view: View, data: ConnectAccount, position: Int) {
				when (data.type) {
					10 -> {
						authManager?.startGoogleAuth()
					}

					60 -> {
						FragmentContainer.start(
							requireContext(),
							RouteConstants.route(),
							IntBundle("request_code_for_otp", 1004)
						)
					}
				}
			}
		})
		setItemDecoration(
			RVDecoration.create(requireContext(), RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16.0f)))
		// The adapter, click listener and decoration are set before the base setup runs.
		super.setupRecyclerView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The view model is created before super because refresh reaches it through a safe call;
		// if a refresh started first, the account load would be silently skipped.
		initViewModel()
		super.onViewCreated(view, savedInstanceState)
		setTitleRes(R.string.connect_account)
		connectBinding = getBinding() as FragmentConnectAccountBinding?
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receivePhoneAuthCredentialEvent(event: PhoneAuthCredentialEvent) {
		logInfo("receive PhoneAuthCredentialEvent -> $event")
		(authManager as? PhoneAuthManager)?.signInWithCredential(event.credential)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun receiveVerifyOtpSuccessEvent(event: VerifyOtpSuccessEvent) {
		logInfo("receive VerifyOtpSuccessEvent -> $event")
		authManager?.startPhoneAuth(event.customToken, event.providerId)
	}

	private fun initViewModel() {
		settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java]
		settingsViewModel?.apiErrorState?.observe(
			viewLifecycleOwner
		) { this.onApiError(it) }
		settingsViewModel?.accountList?.observe(
			viewLifecycleOwner
		) { this.onAccountsLoaded(it.orEmpty()) }
	}

	private fun onApiError(errorState: ApiErrorState) {
		// No list is passed, so the error state and message replace the content; state 1 is passed
		// on as a flag.
		loadList(null, errorState.state == 1, errorState.msg)
	}

	private fun onAccountsLoaded(connectedAccounts: List<Account>) {
		// decideAuthManager must run before showAccounts, because showAccounts tests whether the
		// manager is an HmsAuthManager.
		inflateTextView()
		decideAuthManager()
		showAccounts(
			connectedAccounts
		)
	}

	/**
	 * Always starts from both rows unconnected, then marks rows whose type equals a linked
	 * provider and copies its providerId. For example, [provider 60] marks only the Phone row, and
	 * a provider with no matching row is ignored.
	 */
	private fun showAccounts(connectedAccounts: List<Account>) {
		val connectAccounts = ArrayList<ConnectAccount>().apply {
			add(
				ConnectAccount(
					10,
					"Google"
				)
			)
			add(
				ConnectAccount(
					60,
					"Phone"
				)
			)
		}

		for (connectedAccount in connectedAccounts) {
			// With the HMS manager a linked Google account is not shown as connected
			val isAccountAvailable = (authManager is HmsAuthManager) &&
					connectedAccount.provider == 10
			if (isAccountAvailable) continue

			connectAccounts.find { it.type == connectedAccount.provider }
				?.let {
					it.connected = true
					it.providerId = connectedAccount.providerId
				}
		}
		loadList(connectAccounts)
	}

	/**
	 * Runs on every account load and replaces any previous manager. Play availability wins over
	 * the HMS check, and the fallback is PhoneAuthManager.
	 */
	private fun decideAuthManager() {
		val info = DeviceUtil
		val supportGMS = info.isGooglePlayAvailable()
		val supportHMS = info.isFeatureEnabled
		logInfo("decideAuthManager -> supportGMS($supportGMS) supportHMS($supportHMS)")
		authManager = when {
			supportGMS -> PhoneAuthManager()
			supportHMS -> HmsAuthManager()
			else -> PhoneAuthManager()
		}
		authManager?.authMode = AuthMode.CONNECT
		authManager?.activity = activity
		// The non-null assertion holds because authManager was assigned just above.
		authManager?.phoneCallback = ConnectAccountCallback(authManager!!, this)
	}

	/**
	 * The first call inflates the stub once and caches the view; later calls only make the cached
	 * view visible again.
	 */
	private fun inflateTextView() {
		if (inflatedView == null) {
			val stubProxy: ViewStubProxy? = connectBinding?.stubView
			val inflatedView = stubProxy?.viewStub?.inflate() as CustomTextView?
			this.inflatedView = inflatedView
		} else {
			inflatedView!!.visibility = View.VISIBLE
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		getBaseActivity()?.let {
			// Super runs only when the manager explicitly returns false. A null manager yields
			// null, and a missing base activity skips both, so in those cases the result goes
			// unhandled.
			if (authManager?.onActivityResult(it, requestCode, resultCode, data) == false)
				super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun needsEventBus(): Boolean {
		return true
	}

	override fun onDestroyLifecycle() {
		super.onDestroyLifecycle()
		settingsViewModel?.clearSubscriptions()
	}

	/**
	 * Holds the fragment strongly for as long as the auth manager keeps this callback.
	 */
	class ConnectAccountCallback(
		private val authManager: AuthManager,
		private val fragment: ConnectAccountFragment,
	) : AuthCallback {
		override fun onSuccess(connectType: String) {
			authManager.logError("connectSuccess -> $connectType")
			fragment.markAccountConnected(connectType)
		}

		override fun onError(message: String?) {
			fragment.toastMessage(message)
		}
	}

	companion object
}
