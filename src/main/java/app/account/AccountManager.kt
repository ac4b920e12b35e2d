/*
 * Keeps the signed-in account in memory behind one lock and mirrors every change to the local
 * database. Each setter changes a cached DbAccount field only when the value differs, then writes
 * that value through AccountRepository. setAccount detects the change from no account to an
 * account and starts chat users, agent setup and backup. logout tears all of this down. Getters
 * return empty strings, zero, false or null when nobody is signed in.
 */
package app.account

import activitystack.ActivityStack
import android.content.Context
import android.content.Intent
import api.ApiClient
import api.ApiConfig2
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.im.IMManager
import app.logger.LogManager
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.util.DeviceUtil
import app.util.NotificationUtil
import app.util.PushUtil
import com.google.firebase.auth.FirebaseAuth
import me.vidu.mobile.bean.event.TotalUnreadNumberEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.login.LoginCredential
import me.vidu.mobile.bean.message.UnreadMessageNumber
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.bean.user.IMUser
import me.vidu.mobile.db.DbManager
import me.vidu.mobile.db.model.DbAccount
import me.vidu.mobile.db.repository.AccountRepository
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.manager.backup.BackupManager
import me.vidu.mobile.startup.AppLifecycleInitializer
import me.vidu.mobile.ui.activity.login.LoginExpiredActivity
import org.greenrobot.eventbus.EventBus

/**
 * Account management
 */
object AccountManager {

  /**
   * The signed-in account, or null when logged out; the setters and getters read and write it only
   * inside synchronized(lock).
   */
  private var currentAccount: DbAccount? = null
  /**
   * Set by showLoginExpired so that repeated expiry reports log out only once; it is cleared only
   * through setLoginExpired.
   */
  private var loginExpired = false
  private var lock = Any()

  /**
   * Requests the unread message count; UnreadCountCallback posts the result as a sticky
   * TotalUnreadNumberEvent, so subscribers that register later still receive it.
   */
  private fun subscribeUnreadCount() {
    ApiClient.service
        .getUnreadMessageCount()
        .compose(SchedulerTransformer.io())
        .compose(SchedulerTransformer.transformer())
        .subscribe(UnreadCountCallback())
  }

  /**
   * Runs the agent-user setup: starts IM, passes 20 and the IM uid from SessionPreferences to
   * AppLifecycleInitializer, and registers FCM push. The unread count is fetched only when
   * isUserAccount is false.
   */
  private fun onBecomeAnchor(isUserAccount: Boolean) {
    LogManager.info("AccountManager", "doSomethingWhenBecomeAnchor -> newAccount($isUserAccount)")

    IMManager.init()
    AppLifecycleInitializer.init(20, SessionPreferences.myImUid)

    PushUtil.registerFcmPush()
    if (!isUserAccount) {
      subscribeUnreadCount()
    }
  }

  val isLoggedIn get() = synchronized(lock) { currentAccount != null }

  /**
   * True only when the account is a match worker and random match is enabled; isRandomMatchEnabled
   * takes the same lock again, which works because JVM monitors are reentrant.
   */
  val isMatchWorkerEnabled
    get() = synchronized(lock) { currentAccount?.isMatchWorker == true && isRandomMatchEnabled }

  val isReminderOn get() = synchronized(lock) { currentAccount?.isReminder == true }


  /**
   * Releases IM and the Firebase sign-in before clearing the account, then wipes notifications,
   * repositories and per-session preferences; setAccount(null) never counts as a first login, so
   * no startup work runs here.
   */
  fun logout() {
    IMManager.release()
    FirebaseAuth.getInstance().signOut()
    setAccount(null, false)
    NotificationUtil.clearAllNotifications()
    DbManager.resetRepositories()
    SessionPreferences.run {
      clearTextChatUids()
      clearResponseInputMessages()
    }
    AppPreferences.run {
      setNeedLoadChatUser(true)
      setLastRestoreDataTime("0")
      setLastChannel("")
      setWorkModeTipShowed(false)
      setWorkModeDialogShowed(false)
      workMode = null
      setFcmPushToken("")
    }
  }

  fun setAccount(
    account: DbAccount?,
    isUserAccount: Boolean,
  ) {
    // Decided under the lock so that two concurrent calls cannot both see the change from null to
    // an account. For example, null then A gives true, A then B gives false, and A then null gives
    // false. The follow-up work runs outside the lock.
    val firstTimeLogged = synchronized(lock) {
      val firstTimeLogged = currentAccount == null && account != null
      currentAccount = account
      firstTimeLogged
    }
    if (firstTimeLogged) {
      ChatUserRepository.initAllChatUser()
      // isAgentUser reads the account just stored, so this branch depends on that account's own
      // flag.
      if (isAgentUser) {
        onBecomeAnchor(isUserAccount)
      }
      BackupManager.startAutoBackupIfDue()
    }
  }

  /**
   * A null account is ignored; otherwise the account becomes current and is saved in full, so a
   * first login still triggers setAccount's startup work.
   */
  fun updateAccount(account: DbAccount?, isUserAccount: Boolean) {
    if (account != null) {
      AccountManager.setAccount(account, isUserAccount)
      AccountRepository.saveAccount(account)
    }
  }

  fun setLoginExpired(loginExpired: Boolean) {
    AccountManager.loginExpired = loginExpired
  }

  /**
   * Writes to the database only when the flag changes; with no account the call does nothing.
   */
  fun setRandomMatchEnabled(enable: Boolean) {
    synchronized(lock) {
      currentAccount?.let {
        if (it.enableRandomMatch != enable) {
          it.enableRandomMatch = enable
          AccountRepository.updateEnableRandomMatch(it.id, enable)
        }
      }
    }
  }

  fun setMatchWorker(isWorker: Boolean) {
    synchronized(lock) {
      currentAccount?.let {
        if (it.isMatchWorker != isWorker) {
          it.isMatchWorker = isWorker
          AccountRepository.updateIsMatchWorker(it.id, isWorker)
        }
      }
    }
  }

  /**
   * Unlike the other setters, this runs the agent setup whenever isAgentUser is true, with or
   * without an account and even if the flag was already set. The database is updated only when an
   * account exists, with -1 marking that there is none.
   */
  fun setAgentUser(isAgentUser: Boolean) {
    val accountId = synchronized(lock) {
      currentAccount?.isAgentUser = isAgentUser
      currentAccount?.id ?: -1L
    }
    if (isAgentUser) {
      onBecomeAnchor(true)
    }
    if (accountId != -1L) {
      AccountRepository.updateAnchor(accountId, isAgentUser)
    }
  }

  /**
   * Empty strings are dropped, so this cannot clear the avatar; the same rule holds for the other
   * string setters below.
   */
  fun setAvatar(avatar: String) {
    if (avatar.isEmpty()) {
      return
    }
    synchronized(lock) {
      currentAccount?.let {
        if (it.avatar != avatar) {
          it.avatar = avatar
          AccountRepository.updateAvatar(it.id, avatar)
        }
      }
    }
  }

  fun setBiography(biography: String) {
    if (biography.isEmpty()) {
      return
    }
    synchronized(lock) {
      currentAccount?.let {
        if (it.biography != biography) {
          it.biography = biography
          AccountRepository.updateBiography(it.id, biography)
        }
      }
    }
  }

  fun setBirthday(birthday: String) {
    if (birthday.isEmpty()) {
      return
    }
    synchronized(lock) {
      currentAccount?.let {
        if (it.birthday != birthday) {
          it.birthday = birthday
          AccountRepository.updateBirthday(it.id, birthday)
        }
      }
    }
  }

  /**
   * Counts are stored as strings; negative values are ignored, and passing 5 when "5" is stored
   * writes nothing.
   */
  fun setFollowedCount(follow: Int) {
    synchronized(lock) {
      currentAccount?.let {
        if (follow >= 0 && it.followedCount != follow.toString()) {
          it.followedCount = follow.toString()
          AccountRepository.updateFansNumber(it.id, follow.toString())
        }
      }
    }
  }

  fun setFollowingCount(count: Int) {
    synchronized(lock) {
      currentAccount?.let {
        if (count >= 0 && it.followingCount != count.toString()) {
          it.followingCount = count.toString()
          AccountRepository.updateFollowsNumber(it.id, count.toString())
        }
      }
    }
  }

  /**
   * Writes both values on every call, without the change check the other setters use.
   */
  fun setReminder(isReminder: Boolean, frequency: Int) {
    synchronized(lock) {
      currentAccount?.let {
        it.isReminder = isReminder
        it.reminderFrequency = frequency
        AccountRepository.updateOnlineNotification(it.id, isReminder, frequency)
      }
    }
  }

  fun setPhoneNumber(phone: String) {
    if (phone.isEmpty()) {
      return
    }
    synchronized(lock) {
      currentAccount?.let {
        if (it.phoneNumberAccount != phone) {
          it.phoneNumberAccount = phone
          AccountRepository.updatePhoneNumber(it.id, phone)
        }
      }
    }
  }

  fun setTabShowType(tabShowType: Int) {
    synchronized(lock) {
      currentAccount?.let {
        if (it.tabShowType != tabShowType) {
          it.tabShowType = tabShowType
          AccountRepository.updateTabType(it.id, tabShowType)
        }
      }
    }
  }

  fun setUsername(username: String) {
    if (username.isEmpty()) {
      return
    }
    synchronized(lock) {
      currentAccount?.let {
        if (it.username != username) {
          it.username = username
          AccountRepository.updateNickname(it.id, username)
        }
      }
    }
  }

  fun setVideo(video: String) {
    if (video.isEmpty()) {
      return
    }
    synchronized(lock) {
      currentAccount?.let {
        if (it.video != video) {
          it.video = video
          AccountRepository.updateVideo(it.id, video)
        }
      }
    }
  }

  fun setGrandPrice(grandPrice: String) {
    if (grandPrice.isEmpty()) {
      return
    }
    synchronized(lock) {
      currentAccount?.let {
        if (it.grandPrice != grandPrice) {
          it.grandPrice = grandPrice
          AccountRepository.updateVideoChatPrice(it.id, grandPrice)
        }
      }
    }
  }

  /**
   * A null stored count is treated as 0, so the first increment stores "1".
   */
  fun incrementFollowingCount() {
    synchronized(lock) {
      currentAccount?.let {
        var followingCount = it.followingCount?.toInt() ?: 0
        followingCount++
        it.followingCount = followingCount.toString()
        AccountRepository.updateFollowsNumber(it.id, followingCount.toString())
      }
    }
  }

  /**
   * Clamped at zero: a stored "0" becomes -1 and is reset to 0 before saving.
   */
  fun decrementFollowingCount() {
    synchronized(lock) {
      currentAccount?.let {
        var followingCount = it.followingCount?.toInt() ?: 0
        followingCount--
        if (followingCount < 0) {
          followingCount = 0
        }
        it.followingCount = followingCount.toString()
        AccountRepository.updateFollowsNumber(it.id, followingCount.toString())
      }
    }
  }

  /**
   * Returns the cached object itself, so field changes made through it are not written to the
   * database by this class.
   */
  val account get() = synchronized(lock) { currentAccount }
  val avatar get() = synchronized(lock) { currentAccount?.avatar ?: "" }
  val biography get() = synchronized(lock) { currentAccount?.biography ?: "" }
  val birthday get() = synchronized(lock) { currentAccount?.birthday ?: "" }
  val chatTotalSecond get() = synchronized(lock) { currentAccount?.chatTotalSecond ?: 0 }

  /**
   * Maps the stored frequency to the option at the matching position in getReminderOptions: 0 to
   * index 0, 2 to 1, 6 to 2 and 12 to 3. Any other value, or no account, gives "Unknown".
   */
  fun getReminderText(context: Context): String {
    return synchronized(lock) {
      val options = getReminderOptions(context)
      when (currentAccount?.reminderFrequency) {
        0 -> options[0]
        2 -> options[1]
        6 -> options[2]
        12 -> options[3]
        else -> "Unknown"
      }
    }
  }

  /**
   * The index order must match the frequency mapping in getReminderText; entries 1 to 3 format the
   * same string resource with 2, 6 and 12.
   */
  fun getReminderOptions(context: Context): Array<String> {
    return Array(4) { "" }.apply {
      // all-day notification
      this[0] = context.getString(2131886637)
      // notification frequency in hours
      this[1] = context.getString(2131886639, 2)
      this[2] = context.getString(2131886639, 6)
      this[3] = context.getString(2131886639, 12)
    }
  }
  val grandPrice get() = synchronized(lock) { currentAccount?.grandPrice ?: "" }
  /**
   * Null when logged out; otherwise filled from the userId, username and avatar getters, each of
   * which takes the lock on its own.
   */
  val imUser: IMUser?
    get() {
      if (currentAccount == null) {
        return null
      }
      return IMUser().apply {
        userId = this@AccountManager.userId
        username = this@AccountManager.username
        avatar = this@AccountManager.avatar
      }
    }

  /**
   * With no account, the user id is empty and the token falls back to ApiConfig2.token; the same
   * fallback applies when the account's token is null.
   */
  val loginCredential get() = synchronized(lock) {
    val userId = currentAccount?.id?.toString() ?: ""
    val token = (currentAccount?.token ?: ApiConfig2.token)
    LoginCredential(userId, token)
  }

  val username get() = synchronized(lock) { currentAccount?.username ?: "" }
  val phoneNumber get() = synchronized(lock) { currentAccount?.phoneNumberAccount ?: "" }
  val reminderFrequency get() = synchronized(lock) { currentAccount?.reminderFrequency ?: 0 }
  val serial get() = synchronized(lock) { currentAccount?.serial ?: "" }
  val serverSodiumKey get() = synchronized(lock) { currentAccount?.serverSodiumKey ?: "" }
  val tabShowType get() = synchronized(lock) { currentAccount?.tabShowType ?: 1 }
  val userId get() = synchronized(lock) { currentAccount?.id?.toString() ?: "" }
  val video get() = synchronized(lock) { currentAccount?.video ?: "" }
  val isAgentUser get() = synchronized(lock) { currentAccount?.isAgentUser == true }
  val isEnabledKcp get() = synchronized(lock) { currentAccount?.enabledKcp == true }
  val isRandomMatchEnabled
    get() = synchronized(lock) { currentAccount?.enableRandomMatch == true }

  fun buildUserInfo(): BaseUserInfo? {
    return synchronized(lock) {
      currentAccount?.let {
        BaseUserInfo().apply {
          userId = currentAccount?.id.toString()
          username = currentAccount?.username
          avatar = currentAccount?.avatar
          clientVersion = DeviceUtil.getAppVersionName()
        }
      }
    }
  }

  /**
   * Locks on the AccountManager object itself, not on lock. The check on loginExpired lets only
   * the first caller log out until setLoginExpired(false) is called. logout clears the account, so
   * isLoggedIn then turns false.
   */
  @Synchronized
  fun showLoginExpired() {
    if (!loginExpired && isLoggedIn) {
      loginExpired = true
      logout()
      // The screen opens only if a top activity exists and has not been destroyed; the zero
      // transition arguments turn off the animation.
      val activity = ActivityStack.peek()?.get()
      if (activity != null && !activity.isDestroyed) {
        activity.startActivity(Intent(activity, LoginExpiredActivity::class.java))
        activity.overridePendingTransition(0, 0)
      }
    }
  }

  class UnreadCountCallback : ProgressSubscriber<UnreadMessageNumber>() {

    /**
     * Turns off the toast for this request's API errors before the base class handles them.
     */
    override fun onApiError(throwable: ResponseException) {
      throwable.isToast = false
      super.onApiError(throwable)
    }

    override fun onSuccess(number: UnreadMessageNumber) {
      EventBus.getDefault().postSticky(TotalUnreadNumberEvent(number.unreadCount))
    }
  }
}
