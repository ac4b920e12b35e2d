/*
 * Decides where the app goes at launch. If the launch looks like a restart (IntentUtil.hasFlagSet)
 * or MainActivity already exists, it finishes at once with no splash and no view models. Otherwise
 * it clears the activity stack and installs a splash screen that stays up. It then routes on the
 * account: agent users go to MainActivity and logged-out users go to the OTP login route. Other
 * users go through ApplyViewModel's status, where a rejection first triggers an account refresh
 * whose result opens ApplyAnchorActivity.
 */
package me.vidu.mobile.ui.activity.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import app.account.AccountManager
import app.prefs.SessionPreferences
import app.util.IntentUtil
import activitystack.ActivityStack
import com.solrinix.aar.task.TaskUtil
import me.vidu.mobile.bean.bundle.IntBundle
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity
import me.vidu.mobile.ui.activity.base.BaseActivity
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.main.MainActivity
import me.vidu.mobile.viewmodel.ApplyViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import route.RouteConstants

/**
 * 应用启动页，负责检查登录状态和主播申请状态，决定跳转方向。
 */
class SplashActivity : BaseActivity() {

    companion object {
        private const val SPLASH_DELAY_MS = 1000L
    }

    private var viewModelProvider: ViewModelProvider? = null
    private var applyViewModel: ApplyViewModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    /**
     * Written by the status observer just before refreshAccount() and read by the currentAccount
     * observer, so it carries the reject text across that round trip; it stays null if
     * currentAccount emits without a prior rejection.
     */
    private var rejectReason: String? = null

    override val logTag: String
        get() = "SplashActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        val launchIntent = getIntent()
        val splash: SplashScreen?

        if (!handleRestartIntent(launchIntent)) {
            // Clearing happens only on a fresh launch, so a restart intent never wipes the
            // existing screens.
            ActivityStack.clearAll()
            splash = installSplashScreen()
        } else {
            splash = null
        }

        // installSplashScreen() must run before super.onCreate() for the androidx splash screen to
        // take effect, which is why the branch comes first.
        super.onCreate(savedInstanceState)
        // On the restart path the activity is already finishing, so setup stops here.
        if (splash == null) return

        // 启动画面始终保持显示
        splash?.setKeepOnScreenCondition { true }
        // The provider must exist before the observe calls, since they fetch the view models with
        // viewModelProvider?.get; without it both stay null and every later call silently does
        // nothing.
        initViewModelProvider()
        observeApplyStatus()
        observeUserInfo()

        // Android 12 及以上延迟 1 秒后再跳转
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31+ navigation waits 1000 ms; below that it runs immediately.
            TaskUtil.delay(SPLASH_DELAY_MS) { navigateNext() }
        } else {
            navigateNext()
        }
    }

    /** 根据登录状态和主播身份决定跳转目标 */
    private fun navigateNext() {
        val account = AccountManager.account
        if (account != null) {
            // For agent users MainActivity starts without animation, and unlike the logged-out
            // branch this activity is not finished here.
            if (account.isAgentUser) {
                // 主播直接进入主界面
                startActivity(Intent(this, MainActivity::class.java))
                overridePendingTransition(0, 0)
            } else {
                // 非主播查询申请状态
                applyViewModel?.fetchApplyStatus(null)
            }
        } else {
            // 未登录跳转 OTP 登录页
            FragmentContainer.start(
                this,
                RouteConstants.loginRoute(),
                IntBundle("request_code_for_otp", 1003)
            )
            // The login route is started with request code 1003 under the key
            // request_code_for_otp, then the splash closes.
            finish()
        }
    }

    /** 监听申请状态变化并决定后续流程 */
    private fun observeApplyStatus() {
        applyViewModel = viewModelProvider?.get(ApplyViewModel::class.java)
        applyViewModel?.statusData?.observe(this) { statusResponse ->
            when {
                statusResponse.isAgentUser -> {
                    // 已是主播，标记并进入主界面
                    AccountManager.setAgentUser(true)
                    startActivity(Intent(this, MainActivity::class.java))
                    overridePendingTransition(0, 0)
                }
                statusResponse.applyPending -> {
                    // 审核中，跳转审核状态页
                    FragmentContainer.start(this, RouteConstants.applyPendingRoute())
                    finish()
                }
                statusResponse.isApplyRejected -> {
                    // 被驳回，保存原因并刷新用户信息
                    rejectReason = statusResponse.rejectedContent
                    // Navigation for the rejected case happens in observeUserInfo once the
                    // refreshed account arrives.
                    userInfoViewModel?.refreshAccount()
                }
                else -> {
                    // 其他情况进入申请页
                    startActivity(Intent(this, ApplyAnchorActivity::class.java))
                    overridePendingTransition(0, 0)
                }
            }
        }
        // Any error from the status request closes the splash without opening another screen.
        applyViewModel?.errorData?.observe(this) {
            finish()
        }
    }

    /** 刷新用户信息后携带驳回原因跳转申请页 */
    private fun observeUserInfo() {
        userInfoViewModel = viewModelProvider?.get(UserInfoViewModel::class.java)
        // Fires on every currentAccount emission and opens the apply page each time, passing
        // rejectReason under reject_reason.
        userInfoViewModel?.currentAccount?.observe(this) {
            val intent = Intent(this, ApplyAnchorActivity::class.java)
            intent.putExtra("reject_reason", rejectReason)
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    /** 重启类启动或主界面已存在时直接关闭自身 */
    private fun handleRestartIntent(intent: Intent): Boolean {
        // Returns true after finishing itself without animation, and onCreate then skips the
        // splash and all navigation.
        if (IntentUtil.hasFlagSet(intent) || SessionPreferences.isMainActivityExist) {
            logDebug("RestartIntent")
            finish()
            overridePendingTransition(0, 0)
            return true
        }
        return false
    }

    /** 启动页禁用返回键 */
    override fun onBackPressed() {
        // 不做任何处理
    }
}
