package app.util

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Process
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import app.cache.KvStore
import app.screen.DensityUtil
import app.logger.LogManager
import app.overlay.RomInfo
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.settings.AppLanguages
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.system.exitProcess

/**
 * Device and system information helpers.
 * Most values are cached in the session preferences after the first lookup.
 */
object DeviceUtil {

    /**
     * Evaluated from RomInfo on every access; it is not cached in the session preferences.
     */
    val isFeatureEnabled : Boolean
        get() = RomInfo.isHuaweiDevice()

    /**
     * Gets the system language with caching.
     */
    fun getSystemLanguage(): String {
        // Return cached value if available
        val cachedLanguage = SessionPreferences.systemLanguage
        // An empty cached value counts as missing, so the lookup runs again. saveLanguage
        // overwrites this cache.
        if (!cachedLanguage.isNullOrEmpty()) {
            return cachedLanguage
        }

        val language = getSystemLanguageInternal()
        SessionPreferences.systemLanguage = language
        return language
    }

    /**
     * Internal method to get system language.
     */
    private fun getSystemLanguageInternal(): String {
        // The locale list exists from API 24; older versions expose only the single deprecated
        // locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem().configuration.locales[0]
        } else {
            @Suppress("deprecation")
            Resources.getSystem().configuration.locale
        }
        // Falls back to "en" when the configuration has no locale.
        return if (locale == null) "en" else locale.language
    }

    /**
     * Gets the application language setting with fallback logic.
     */
    fun getLanguage(): String {
        // Get system language if "follow system" is enabled
        if (AppPreferences.getLanguageFollowSystem()) {
            val systemLanguage = getSystemLanguage()
            // Verify system language is supported, fallback to default if not
            if (systemLanguage.isNotEmpty()) {
                // In follow-system mode only a language listed in AppLanguages (matched by
                // officialName) is returned, otherwise "en". The stored app language is ignored
                // here. An empty system language falls through to the stored value.
                return if (AppLanguages.languages.any { it.officialName == systemLanguage }) {
                    systemLanguage
                } else {
                    "en"
                }
            }
        }

        // Get stored app language or take it from the app preferences
        val storedLanguage = SessionPreferences.appLanguage
        // Once the session copy is non-empty, later changes to AppPreferences.getAppLanguage() are not
        // seen by this method.
        if (!storedLanguage.isNullOrEmpty()) {
            return storedLanguage
        }
        val newLanguage = AppPreferences.getAppLanguage()
        SessionPreferences.appLanguage = newLanguage
        // Requires AppPreferences.getAppLanguage() to be non-null; the !! throws otherwise, after the
        // null has already been written to the session.
        return newLanguage!!
    }

    /**
     * Gets the device ID, generating and storing a new one if none exists.
     */
    fun getDeviceId(): String {
        // Try to get from the store
        val storedId = KvStore.getString("device_id", "")
        // The ID lives in KvStore, so it survives restarts; a new random UUID is made only when
        // none is stored.
        if (!storedId.isNullOrEmpty()) {
            return storedId
        }

        // Generate new ID
        val newId = UUID.randomUUID().toString()
        KvStore.putString("device_id", newId)
        return newId
    }

    /**
     * Gets the network operator with caching.
     */
    fun getNetworkOperator(): String {
        // Try cache first
        val cachedOperator = SessionPreferences.networkOperator
        if (!cachedOperator.isNullOrEmpty()) {
            return cachedOperator
        }

        val operator = getNetworkOperatorInternal()
        SessionPreferences.networkOperator = operator
        return operator
    }

    /**
     * Internal method to get network operator.
     */
    private fun getNetworkOperatorInternal(): String {
        // "0" means no operator, both without a context and when the SIM reports none. It is
        // cached like a real value.
        val context = ResourceHelper.getContext() ?: return "0"

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operator = telephonyManager.networkOperator

        return if (operator.isNullOrEmpty()) "0" else operator
    }

    /**
     * Gets the network type with caching.
     */
    fun getNetworkType(): String {
        // Try cache first
        val cachedType = SessionPreferences.networkType
        if (!cachedType.isNullOrEmpty()) {
            return cachedType
        }

        // The cached type, including "no_net", stays until saveNetworkType refreshes it.
        val type = getNetworkTypeInternal()
        SessionPreferences.networkType = type
        return type
    }

    /**
     * Internal method to get network type.
     */
    private fun getNetworkTypeInternal(): String {
        val context = ResourceHelper.getContext() ?: return "no_net"

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = connectivityManager?.activeNetworkInfo

        // Uses activeNetworkInfo. A missing or unconnected network gives "no_net", and any
        // transport other than wifi or mobile gives "other".
        return when {
            networkInfo == null || !networkInfo.isConnected -> "no_net"
            networkInfo.type == ConnectivityManager.TYPE_WIFI -> "wifi"
            networkInfo.type == ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
    }

    /**
     * Checks if device has VPN connection.
     */
    fun hasVpnConnection(): Boolean {
        val context = ResourceHelper.getContext() ?: return false

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false

        // Scans every network, not only the active one; true if any of them has the VPN transport.
        val networks = connectivityManager.allNetworks ?: return false

        return networks.any { network ->
            connectivityManager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        }
    }

    /**
     * Gets the device model.
     */
    fun getDeviceModel(): String {
        // Try cache first
        val cachedModel = SessionPreferences.phoneModel
        if (!cachedModel.isNullOrEmpty()) {
            return cachedModel
        }

        val model = getDeviceModelInternal()
        SessionPreferences.setPhoneModel(model)
        return model
    }

    /**
     * Internal method to get device model.
     */
    private fun getDeviceModelInternal(): String {
        return Build.MODEL
    }

    /**
     * Gets the screen height in dp.
     */
    fun getScreenHeight(): Int {
        // Try cache first
        val cachedHeight = SessionPreferences.screenHeightDp
        // 0 means "not cached". A 0 result is not stored, so the next call tries again.
        if (cachedHeight != 0) {
            return cachedHeight
        }

        val height = getScreenHeightInternal()
        if (height != 0) {
            SessionPreferences.setScreenHeightDp(height)
        }
        return height
    }

    /**
     * Internal method to get screen height.
     */
    private fun getScreenHeightInternal(): Int {
        val context = ResourceHelper.getContext()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // dp = px / density, truncated. Example: 2400 px at density 3.0 gives 800 dp.
        return (displayMetrics.heightPixels / displayMetrics.density).toInt()
    }

    /**
     * Gets the screen height in pixels.
     */
    fun getScreenHeightPx(): Int {
        // Derived from the truncated dp value, not read from the display directly.
        return DensityUtil.dpToPx(getScreenHeight())
    }

    /**
     * Gets the screen width in dp.
     */
    fun getScreenWidth(): Int {
        // Try cache first
        val cachedWidth = SessionPreferences.screenWidthDp
        if (cachedWidth != 0) {
            return cachedWidth
        }

        val width = getScreenWidthInternal()
        if (width != 0) {
            SessionPreferences.setScreenWidthDp(width)
        }
        return width
    }

    /**
     * Internal method to get screen width.
     */
    private fun getScreenWidthInternal(): Int {
        val context = ResourceHelper.getContext()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        return (displayMetrics.widthPixels / displayMetrics.density).toInt()
    }

    /**
     * Gets the screen width in pixels.
     */
    fun getScreenWidthPx(): Int {
        return DensityUtil.dpToPx(getScreenWidth())
    }

    /**
     * Returns the given fraction of the screen width in pixels.
     */
    fun dpToPixels(dp: Float): Int {
        // dp is used as a multiplier of the pixel width. Example: 0.5 with a 1080 px width passes
        // 540f to DensityHelper.toPx.
        return (getScreenWidthPx() * dp).roundToInt()
    }

    /**
     * Gets the status bar height in pixels.
     */
    fun getStatusBarHeight(): Int {
        // Looks up the platform dimen by name; without that resource the result is 0.
        val resourceId = ResourceHelper.getContext().resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            ResourceHelper.getContext().resources.getDimensionPixelOffset(resourceId)
        } else {
            0
        }
    }

    /**
     * Gets the operating system version.
     */
    fun getOsVersion(): String {
        // Try cache first
        val cachedVersion = SessionPreferences.systemVersion
        if (!cachedVersion.isNullOrEmpty()) {
            return cachedVersion
        }

        val version = getOsVersionInternal()
        SessionPreferences.setSystemVersion(version)
        return version
    }

    /**
     * Internal method to get OS version.
     */
    private fun getOsVersionInternal(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Gets the timezone ID.
     */
    fun getTimeZoneId(): String {
        // Try cache first
        val cachedZone = SessionPreferences.timezone
        if (!cachedZone.isNullOrEmpty()) {
            return cachedZone
        }

        val zone = getTimeZoneIdInternal()
        SessionPreferences.setTimezone(zone)
        return zone
    }

    /**
     * Internal method to get timezone ID.
     */
    private fun getTimeZoneIdInternal(): String {
        return java.util.TimeZone.getDefault().id
    }

    /**
     * Gets the application version code.
     */
    fun getAppVersionCode(): Int {
        return 490
    }

    /**
     * Gets the application version name.
     */
    fun getAppVersionName(): String {
        return "4.9.0"
    }

    /**
     * Checks if the device is 64-bit architecture.
     */
    fun is64BitDevice(): Boolean {
        return try {
            val abis = Build.SUPPORTED_ABIS
            if (abis == null || abis.isEmpty()) {
                false
            } else {
                // Only the first (preferred) ABI is checked. Any other first ABI, such as x86_64,
                // gives false.
                abis[0] == "arm64-v8a"
            }
        } catch (e: Exception) {
            LogManager.error("DeviceUtil", "is64BitDevice failed -> " + e.message)
            false
        }
    }

    /**
     * Saves the current network type.
     */
    fun saveNetworkType() {
        // Skips the cache check and stores a fresh value.
        SessionPreferences.networkType = getNetworkTypeInternal()
    }

    /**
     * Saves the current system language.
     */
    fun saveLanguage() {
        SessionPreferences.systemLanguage = getSystemLanguageInternal()
    }

    /**
     * Saves the current VPN state.
     */
    fun saveVpnState() {
        SessionPreferences.isUseVpn = hasVpnConnection()
    }

    /**
     * Restarts the application.
     */
    fun restartApp() {
        // killApp runs even when there is no context or no launch intent.
        val context = ResourceHelper.getContext()
        if (context != null) {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(context.packageName)
            intent?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(it)
            }
        }
        killApp()
    }

    /**
     * Kills the application process.
     */
    fun killApp() {
        // Kills this process by pid, then also exits the JVM with status 0.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Gets the application package name.
     */
    fun getAppPackage(): String {
        return "me.vidu.mobile"
    }

    /**
     * Checks if Arabic language is being used.
     */
    fun isArabic(): Boolean {
        // Compares the resolved app language, not the system language.
        return getLanguage() == "ar"
    }

    /**
     * Checks if Google Play Services are available.
     */
    fun isGooglePlayAvailable(): Boolean {
        // Needs a non-null context from ResourceHelper; the !! throws otherwise.
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(ResourceHelper.getContext()!!) == ConnectionResult.SUCCESS
    }

    /**
     * Checks if network is available.
     */
    fun isNetworkAvailable(): Boolean {
        val context = ResourceHelper.getContext()
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // Checks isAvailable, while getNetworkType checks isConnected. No active network gives
        // false.
        return activeNetwork?.isAvailable ?: false
    }

    /**
     * Checks if VPN is being used.
     */
    fun useVpn(): Boolean {
        // Returns the value last stored by saveVpnState; it does not query the system.
        return SessionPreferences.isUseVpn
    }
}
