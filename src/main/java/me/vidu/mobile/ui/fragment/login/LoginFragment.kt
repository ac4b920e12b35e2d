/*
 * Runs the phone-number login screen: the user either requests an OTP for a typed number or signs
 * in through a Google or HMS auth manager, and the result decides where the user goes next.
 * onViewCreated must restore requestCodeForOtp before initAuthManager, because the auth mode and
 * the auth button both read it. The ViewModel observers are attached before any callback can fire.
 * A login success with a non-agent user fetches the apply status, and its observer routes the
 * user. A rejected status refreshes the account, whose observer then opens the apply screen with
 * the stored rejectReason. OTP verification and area-code picks come back as EventBus events
 * handled at the bottom.
 */
package me.vidu.mobile.ui.fragment.login

import app.account.AccountManager
import app.binding.FrescoBindingAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthCallback
import app.auth.AuthManager
import app.auth.PhoneAuthManager as FirebaseAuthManager
import app.auth.HmsAuthManager
import app.auth.LoginCallback
import listener.TextChangeListener
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.BooleanBundle
import me.vidu.mobile.bean.bundle.IntBundle
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.event.BindPhoneEvent
import me.vidu.mobile.bean.event.PhoneAuthCredentialEvent
import me.vidu.mobile.bean.event.VerifyOtpSuccessEvent
import me.vidu.mobile.bean.login.LoginResult
import me.vidu.mobile.bean.phone.AreaCode
import me.vidu.mobile.databinding.FragmentLoginBinding
import me.vidu.mobile.manager.login.AuthMode
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.main.MainActivity
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.view.phone.NumberKeyboard
import me.vidu.mobile.viewmodel.ApplyViewModel
import me.vidu.mobile.viewmodel.login.PhoneViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.SessionPreferences
import route.RouteConstants
import app.util.AssetUtil
import app.util.DeviceUtil
import app.util.NumberUtil

class LoginFragment : ToolbarFragment() {

    /**
     * Chosen once in initAuthManager and kept for the fragment's life; setupAuthButton and the
     * EventBus handlers branch on its runtime type.
     */
    private var authManager: AuthManager? = null
    private var viewModelProvider: ViewModelProvider? = null
    private var phoneViewModel: PhoneViewModel? = null
    private var applyViewModel: ApplyViewModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    private var binding: FragmentLoginBinding? = null

    /**
     * Set only by the rejected branch of observeApplyStatus, then read by observeUserInfo when the
     * refreshed account arrives; it stays null on any other path.
     */
    private var rejectReason: String? = null

    /**
     * Guards showNumberKeyboard, because the keyboard's ViewStub can be inflated only once.
     */
    private var keyboardShown = false
    /**
     * -1 means no code was supplied; 1004 switches the auth manager to CONNECT mode and hides the
     * auth button. The value is forwarded to the OTP screen.
     */
    private var requestCodeForOtp = -1

    /**
     * Picks the SIM country's dial code when the list has a matching iso, ignoring case; otherwise
     * it falls back to "+57". For example, an entry with iso "CN" and code "+86" matches a
     * simCountryIso of "cn", giving "+86". The flag is loaded only if some entry carries that
     * exact code.
     */
    private fun selectDefaultAreaCode(areaCodeList: List<AreaCode>?) {
        var defaultAreaCode: String? = null
        context?.let { context ->
            // simCountryIso ，例如：us、cn、id....
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = telephonyManager.simCountryIso
            logInfo("sms iso -> $simCountryIso")
            if (!simCountryIso.isNullOrEmpty()) {
                defaultAreaCode = areaCodeList?.firstOrNull { it.iso.equals(simCountryIso, true) }?.code
            }
        }

        // Covers three cases: no context, an empty SIM iso, or no entry with that iso.
        if (defaultAreaCode.isNullOrEmpty()) {
            defaultAreaCode = "+57" // 硬编码，保底策略
        }

        // Always true after the fallback above, so only the icon lookup can skip the flag.
        if (!defaultAreaCode.isNullOrEmpty()) {
            val iconUrl = areaCodeList?.firstOrNull { it.code == defaultAreaCode }?.iconUrl
            if (!iconUrl.isNullOrEmpty()) {
                loadCountryFlag(iconUrl)
            }
        }

        // The area-code text is set even when no flag was found.
        binding?.phoneNumberBox?.areaCodeTV?.setText(defaultAreaCode)
    }

    private fun observeApplyStatus() {
        applyViewModel = viewModelProvider?.get(ApplyViewModel::class.java)
        // The four branches are checked in order. Agent users and pending applicants leave this
        // activity. The rejected branch defers navigation to observeUserInfo. The last branch
        // opens the apply form without finishing this activity.
        applyViewModel?.statusData?.observe(viewLifecycleOwner) { applyStatus ->
            if (applyStatus.isAgentUser) {
                // 1. 设置 AccountManager.agentUser = true
                // 2. 跳转到主界面
                AccountManager.setAgentUser(true)
                context?.startActivity(Intent(context, MainActivity::class.java))
                finishActivity()
            } else if (applyStatus.applyPending) {
                // 进入主播申请审核界面
                FragmentContainer.start(requireContext(), RouteConstants.applyPendingRoute())
                finishActivity()
            } else if (applyStatus.isApplyRejected) {
                // 记录 rejectReason，再请求 userInfo 接口
                rejectReason = applyStatus.rejectedContent
                // 更新 DbAccount
                userInfoViewModel?.refreshAccount()
            } else {
                // 进入申请填写界面
                startActivity(Intent(requireContext(), ApplyAnchorActivity::class.java))
            }
        }
    }

    private fun observeSendOtpResult() {
        phoneViewModel = viewModelProvider?.get(PhoneViewModel::class.java)
        // Each emission opens the OTP screen and passes on requestCodeForOtp, so that screen can
        // tell binding from login.
        phoneViewModel?.getSendOtpResult()?.observe(viewLifecycleOwner) { event ->
            // 带上参数，进入 OtpFragment 输入
            FragmentContainer.start(requireContext(),
                RouteConstants.otpRoute(),
                BooleanBundle("use_firebase_sms", event.useFirebaseSms),
                StringBundle("area_code", event.areaCode),
                StringBundle("phone_number", event.phoneNumber),
                IntBundle("request_code_for_otp", requestCodeForOtp)
            )
        }
    }

    private fun observeUserInfo() {
        userInfoViewModel = viewModelProvider?.get(UserInfoViewModel::class.java)
        // The activity is finished on every emission, but the apply screen opens only when the
        // account is non-null.
        userInfoViewModel?.currentAccount?.observe(viewLifecycleOwner) { account ->
            account?.let {
                val intent = Intent(requireContext(), ApplyAnchorActivity::class.java)
                intent.putExtra("reject_reason", rejectReason)
                startActivity(intent)
            }
            finishActivity()
        }
    }

    private fun createViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    /**
     * Google Play services take priority. HMS is used only when they are missing. With neither
     * available, the Firebase manager is still used.
     */
    private fun initAuthManager() {
        val deviceUtil = DeviceUtil
        val supportGMS = deviceUtil.isGooglePlayAvailable()
        val supportHMS = deviceUtil.isFeatureEnabled
        logInfo("decideAuthManager -> supportGMS($supportGMS) supportHMS($supportHMS)")

        val manager = if (supportGMS) {
            FirebaseAuthManager()
        } else if (supportHMS) {
            HmsAuthManager()
        } else {
            FirebaseAuthManager()
        }
        // 授权模式：绑定外部账号 or 登录
        manager.authMode = if (requestCodeForOtp == 1004) AuthMode.CONNECT else AuthMode.LOGIN
        // activity 注入
        manager.activity = activity
        // 监听 三方 token 登录步骤
        manager.loginCallback = object : LoginCallback {
            // applyViewModel is looked up when the callback fires, so it must be created by the
            // time a login completes.
            override fun onLoginSuccess(tag: String, loginResult: LoginResult, fromServer: Boolean) {
                if (AccountManager.isAgentUser) { // 代理用户
                    context?.startActivity(Intent(context, MainActivity::class.java))
                    finishActivity()
                } else { // 普通用户
                    applyViewModel?.fetchApplyStatus(context)
                }
            }

            override fun onLoginError(errMessage: String?) {
                toastMessage(errMessage)
            }

        }
        // 监听 三方 phone 授权步骤
        manager.phoneCallback = object : AuthCallback {
            // Stores the full number as area code plus local part, then posts BindPhoneEvent and
            // finishes the activity.
            override fun onSuccess(tag: String) {
                // 去掉区号，再拼接
                val areaCode = binding?.phoneNumberBox?.areaCodeTV?.text.toString()
                var phoneNumber = binding?.phoneNumberBox?.phoneNumberEdt?.text.toString()
                // The input filter strips an area-code prefix only inside an inserted chunk, so
                // the check is repeated on the whole text. For example, "+86" and "+8613912345678"
                // give "13912345678".
                if (phoneNumber.startsWith(areaCode)) {
                    phoneNumber = phoneNumber.substring(areaCode.length)
                }
                AccountManager.setPhoneNumber(areaCode + phoneNumber)
                EventBus.getDefault().post(BindPhoneEvent())
                finishActivity()
            }

            override fun onError(errMessage: String?) {
                toastMessage(errMessage)
            }

        }
        authManager = manager
    }

    private fun setupSendOtpButton() {
        // forgetPasswordText acts as the send-OTP button here. It is enabled only while the number
        // field is non-empty.
        binding?.forgetPasswordText?.setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                val areaCode = binding?.phoneNumberBox?.areaCodeTV?.text.toString()
                var phoneNumber = binding?.phoneNumberBox?.phoneNumberEdt?.text.toString()
                logInfo("before check -> areaCode($areaCode) phone($phoneNumber)")
                if (phoneNumber.startsWith(areaCode)) {
                    phoneNumber = phoneNumber.substring(areaCode.length)
                }
                logInfo("after check -> areaCode($areaCode) phone($phoneNumber)")
                // 发送验证码
                phoneViewModel?.sendOtpByServer(requireContext(), 10, "sms_channel_2", areaCode.replace("+", ""), phoneNumber)
            }
        })
    }

    private fun setupPhoneInput() {
        binding?.phoneNumberBox?.phoneNumberEdt?.apply {
            // Runs on each inserted chunk (source), not on the whole field. Whatever it returns
            // replaces the chunk, so a pasted "+86 139…" with area code "+86" becomes only its
            // local digits.
            filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                val areaCode = binding?.phoneNumberBox?.areaCodeTV?.text.toString()
                val inputString = source.toString().replace(" ", "")
                var invalidStartIndex = 0
                // On empty input this is -1, so the loop below does not run and the result is "".
                var invalidEndIndex = inputString.length - 1
                var hasVisibleChar = false

                // The range is fixed when the loop starts. Changing invalidStartIndex later does
                // not change the iteration. After the first visible character, each pass looks at
                // the current right end instead of index.
                for (index in invalidStartIndex..invalidEndIndex) {
                    val char = if (!hasVisibleChar) {
                        inputString[index]
                    } else {
                        inputString[invalidEndIndex]
                    }
                    // Codes up to 32 are treated as invisible, which covers control characters and
                    // space.
                    val hasInvisibleChar = char.code <= 32
                    if (!hasVisibleChar) { // 左右过滤不可见字符
                        if (hasInvisibleChar) {
                            invalidStartIndex = index + 1
                        } else {
                            hasVisibleChar = true
                            continue
                        }
                    } else { // 右额外过滤不可见字符：当出现可见字符，就代表后面的字符串全是不可见字符，直接 break 中止循环
                        // Trace for "\t12\n": index 0 moves the start to 1, index 1 finds '1',
                        // index 2 trims '\n' so the end becomes 2, and index 3 sees '2' and stops,
                        // leaving "12".
                        if (hasInvisibleChar) {
                            invalidEndIndex -= 1
                        } else {
                            break
                        }
                    }
                }

                // When the input is all invisible, the start equals the length and the slice is
                // empty.
                var notToAreaCodeInput = inputString.subSequence(invalidStartIndex, invalidEndIndex + 1).toString() // 输入了86数字或86+数字
                if (notToAreaCodeInput.startsWith(areaCode)) { // 去区号
                    logError("invalid input($notToAreaCodeInput) areaCode($areaCode)")
                    notToAreaCodeInput = notToAreaCodeInput.substring(areaCode.length)
                    notToAreaCodeInput = NumberUtil.extractDigits(notToAreaCodeInput)
                    logError("final input($notToAreaCodeInput)")
                } else { // 过滤非数字
                    if (!NumberUtil.isDigitsOnly(notToAreaCodeInput)) {
                        notToAreaCodeInput = NumberUtil.extractDigits(notToAreaCodeInput)
                    }
                }

                notToAreaCodeInput
            })
            addTextChangedListener(object : TextChangeListener() {
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    // The button state follows the field's text length.
                    binding?.forgetPasswordText?.isEnabled = (charSequence.toString().length > 0)
                }
            })

            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showNumberKeyboard()
                }
            }
        }

        // A picked country is expected back as an AreaCode event, handled by receiveAreaCodeEvent.
        binding?.phoneNumberBox?.countryFlagLayout?.setOnClickListener(object : ViewClickListener() {
            override fun onClick(view: View) {
                FragmentContainer.start(requireContext(), RouteConstants.areaCodeRoute())
            }
        })
    }

    private fun restoreRequestCode(savedInstanceState: Bundle?) {
        // When arguments exist, Bundle.getInt returns 0 for a missing key. So the -1 default, and
        // therefore the saved-state read, applies only when arguments are null.
        requestCodeForOtp = arguments?.getInt("request_code_for_otp") ?: -1
        if (requestCodeForOtp == -1 && savedInstanceState != null) {
            requestCodeForOtp = savedInstanceState.getInt("request_code_for_otp")
        }
    }

    /**
     * Uses the cached list when present. Otherwise it reads the bundled JSON asset and caches it.
     * A null asset result leaves the area code unset.
     */
    private fun loadAreaCodes() {
        val areaCodeList = SessionPreferences.areaCodeList
        if (areaCodeList == null) {
            AssetUtil.loadAssetList(requireContext(),
                "json/area_code.json",
                AreaCode::class.java,
                object : AssetUtil.LoadCallback<AreaCode> {
                    override fun onLoaded(dataList: List<AreaCode>?) {
                        val emittedAreaCodeList = dataList as List<AreaCode>?
                        // 缓存起来
                        if (emittedAreaCodeList != null) {
                            SessionPreferences.areaCodeList = emittedAreaCodeList
                            selectDefaultAreaCode(emittedAreaCodeList) // 选择区号
                        }
                    }
                })
        } else {
            // Drops null entries from the cached list before matching.
            selectDefaultAreaCode(areaCodeList.filterNotNull())
        }
    }

    private fun loadCountryFlag(flagUrl: String?) {
        FrescoBindingAdapter.bindFlag(binding?.phoneNumberBox?.countryFlagIV, flagUrl, 0f, 0f, 16f, 12f)
    }

    /**
     * The second and later focus events return early, because inflating the stub again would fail.
     */
    private fun showNumberKeyboard() {
        if (keyboardShown) {
            return
        }

        keyboardShown = true

        // 关联键盘，并展示动画
        val keyboard = binding?.optionStub?.viewStub?.inflate() as NumberKeyboard?
        keyboard?.let {
            it.bindEditText(binding?.phoneNumberBox?.phoneNumberEdt)
            val topDownInAnimation = AnimationUtils.loadAnimation(it.context, R.anim.slide_up_in)
            it.startAnimation(topDownInAnimation)

            binding?.forgetPasswordText?.let { button ->
                val layoutParams = button.layoutParams as ConstraintLayout.LayoutParams
                // Re-anchors the button above the inflated keyboard, so the keyboard does not
                // cover it.
                layoutParams.bottomToTop = it.id
                button.layoutParams = layoutParams
            }
        }
    }

    private fun setupAuthButton() {
        // The Google auth button appears only in login mode and only with the Firebase manager.
        if (requestCodeForOtp != 1004
            && (authManager is FirebaseAuthManager)) { // 增加授权按钮入口
            setRightButton(R.drawable.auth_logo, object : ViewClickListener() {
                override fun onClick(view: View) {
                    authManager?.startGoogleAuth()
                }
            })
        }
    }

    /**
     * The parent's handler runs only when authManager is present and its onActivityResult returns
     * false. Without a base activity or an auth manager, super is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var isActivityResultHandled = false
        getBaseActivity()?.let {
            if (authManager != null) {
                isActivityResultHandled = !authManager!!.onActivityResult(it, requestCode, resultCode, data)
            }
        }
        val allowNext = isActivityResultHandled
        if (allowNext) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // -1 is not saved, so a restore without a saved code keeps the default.
        if (requestCodeForOtp != -1) {
            savedInstanceState.putInt("request_code_for_otp", requestCodeForOtp)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoreRequestCode(savedInstanceState) // 保存上级页面带过来的 requestCode 参数
        binding = getBinding() as FragmentLoginBinding?
        initAuthManager() // 初始化 GMS or HMS 的授权管理器
        setupAuthButton() // 加入授权按钮
        setupPhoneInput() // 手机号输入框
        setupSendOtpButton() // 发送验证码按钮
        createViewModelProvider()
        observeSendOtpResult()
        observeApplyStatus()
        observeUserInfo()
        loadAreaCodes() // 加载 区号列表
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAreaCodeEvent(event: AreaCode) {
        logInfo("receiveAreaCodeEvent -> $event")
        binding?.phoneNumberBox?.areaCodeTV?.setText(event.code)
        loadCountryFlag(event.iconUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePhoneAuthCredentialEvent(event: PhoneAuthCredentialEvent) {
        logInfo("receive PhoneAuthCredentialEvent -> $event")
        val firebaseAuthManager = authManager
        // Only the Firebase manager can consume a phone credential; under HMS the event is only
        // logged.
        if (firebaseAuthManager is FirebaseAuthManager) {
            firebaseAuthManager.signInWithCredential(event.credential)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVerifyOtpSuccessEvent(event: VerifyOtpSuccessEvent) {
        logInfo("receive VerifyOtpSuccessEvent -> $event")
        // Hands the verified OTP token to the auth manager; the result returns through the
        // callbacks set in initAuthManager.
        authManager?.startPhoneAuth(event.customToken, event.providerId)
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Clears the Google auth state held by the manager when the lifecycle ends.
        authManager?.clearGoogleAuth()
    }

    companion object {
    }

    override fun getLogTag(): String {
        return "LoginFragment"
    }

}
