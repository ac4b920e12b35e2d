/*
 * Sets up every screen that extends it. Before creation it applies the device language through the
 * base context and the override configuration. On create it sets the data-binding content view
 * when layoutId is non-zero, pushes a weak reference onto ActivityStack and optionally registers
 * on the default EventBus. releaseResources undoes the stack push and the bus registration exactly
 * once per creation, guarded by released. It runs in onPause when the activity is finishing, or
 * else in onDestroy. The paused and stopped flags follow the lifecycle, and the rest are toast,
 * window and logging helpers.
 */
package me.vidu.mobile.ui.activity.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import activitystack.ActivityStack
import app.logger.LogManager
import app.util.DeviceUtil
import app.util.LanguageUtil
import org.greenrobot.eventbus.EventBus
import com.solrinix.aar.activity.IDActivity
import com.yalantis.ucrop.R
import java.lang.ref.WeakReference

open class BaseActivity : IDActivity() {
    /**
     * The same reference object is pushed in onCreate and removed in releaseResources, so removal
     * matches the pushed entry.
     */
    private var activityRef: WeakReference<IDActivity>? = null

    private var paused: Boolean = false
    private var stopped: Boolean = false

    private var registered: Boolean = false

    private var binding: ViewDataBinding? = null

    /**
     * Reset to false in onCreate; set before releaseResources runs, so a second trigger finds it
     * true and skips.
     */
    private var released: Boolean = false

    open val logTag: String
        get() = "BaseActivity"

    /**
     * Zero means no layout, so getBinding() stays null; subclasses return a layout resource to get
     * a binding.
     */
    open val layoutId: Int
        @LayoutRes
        get() = 0

    @ColorInt
    fun getColorCompat(@ColorRes id: Int): Int {
        return ContextCompat.getColor(this, id)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        logInfo("onActivityResult -> requestCode($requestCode) resultCode($resultCode)")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        logInfo("onConfigurationChanged -> $newConfig")
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the language is set before any view is inflated.
        LanguageUtil.setAppLanguage2(this, DeviceUtil.getLanguage())
        super.onCreate(savedInstanceState)
        this.released = false
        if (this.layoutId != 0) {
            this.binding = DataBindingUtil.setContentView<ViewDataBinding>(this, this.layoutId)
        }
        this.activityRef = WeakReference<IDActivity>(this)
        ActivityStack.push(this.activityRef!!)
        if (this.usesEventBus()) {
            // Registration waits until binding and stack entry exist; registerBus ignores repeat
            // calls.
            this.registerBus()
        }
    }

    private fun unregisterBus() {
        if (this.registered) {
            this.registered = false
            EventBus.getDefault().unregister(this)
        }
    }

    private fun registerBus() {
        if (!this.registered) {
            this.registered = true
            EventBus.getDefault().register(this)
        }
    }

    protected override fun onDestroy() {
        // Covers activities destroyed without finishing through onPause, such as on recreation.
        if (!this.released) {
            this.released = true
            this.releaseResources()
        }
        super.onDestroy()
    }

    protected override fun onPause() {
        // When finishing, release happens at pause, so bus events and stack lookups stop before a
        // possibly late onDestroy.
        if (this.isFinishing && !this.released) {
            this.released = true
            this.releaseResources()
        }
        super.onPause()
        this.logDebug("onPause")
        this.paused = true
    }

    protected override fun onResume() {
        super.onResume()
        this.logDebug("onResume")
        this.stopped = false
        this.paused = false
    }

    protected override fun onStop() {
        super.onStop()
        this.stopped = true
    }

    protected override fun attachBaseContext(newBase: Context) {
        val language = DeviceUtil.getLanguage()
        val localeContext: Context = LanguageUtil.attachBaseContext2(newBase, language)
        val configuration = localeContext.resources.configuration
        // The locale context's configuration is handed to the wrapper so later overrides keep it.
        super.attachBaseContext(ConfigContextWrapper(localeContext, configuration))
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val language = DeviceUtil.getLanguage()
        logDebug("applyOverrideConfiguration -> $language")
        val uiMode = overrideConfiguration.uiMode
        // The incoming override is replaced with the base context's locale configuration, but its
        // uiMode is kept. For example, a night-mode request survives while the language stays the
        // app's.
        overrideConfiguration.setTo(this.baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    val isAlive: Boolean
        get() = !this.isFinishing && !isDestroyed

    /**
     * Subclasses that override this should call super, or the bus stays registered and the stack
     * keeps the entry.
     */
    open fun releaseResources() {
        if (usesEventBus()) {
            unregisterBus()
        }
        if (activityRef != null) {
            ActivityStack.remove(activityRef!!)
        }
        LogManager.flush()
    }

    fun showToastRes(msg: Int) {
        val toast = getString(msg)
        showToast(toast)
    }

    fun showToast(msg: String?) {
        // Null or empty messages show nothing.
        if (msg != null && !msg.isEmpty()) {
            // Posted to the UI thread so any thread may call it; exceptions from showing the toast
            // are dropped.
            runOnUiThread(Runnable {
                try {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                }
            })
        }
    }

    fun setSecure() {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun getBinding(): ViewDataBinding? {
        return binding
    }

    fun isPaused(): Boolean {
        return paused
    }

    open fun usesEventBus(): Boolean {
        return false
    }

    // Keeps the locale configuration when AppCompat applies its own override.
    class ConfigContextWrapper : ContextThemeWrapper {
        private val config: Configuration

        constructor(context: Context, config: Configuration) : super(
            context,
            R.style.Theme_AppCompat_Empty
        ) {
            this.config = config
        }

        override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
            // Whatever the caller requests, the stored configuration replaces it before being
            // applied.
            overrideConfiguration.setTo(this.config)
            super.applyOverrideConfiguration(overrideConfiguration)
        }
    }

    fun reportError(error: String?, reportType: String) {
        LogManager.errorWithDetail(this.logTag, error, reportType)
    }

    /** Full-screen window (no status bar), for the media viewers. */
    fun initWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    fun logDebug(msg: String?) {
        LogManager.debug(this.logTag, msg)
    }

    fun logInfo(msg: String?) {
        LogManager.info(this.logTag, msg)
    }

    fun logWarn(msg: String?) {
        // Writes at LogManager's error level.
        LogManager.error(this.logTag, msg)
    }

    companion object
}
