/*
 * Gives fragments a shared lifecycle base. It inflates a data binding once from getLayoutId, and
 * when needsEventBus is true it registers with the default EventBus in onCreate and unregisters
 * once on destroy. Lazy loading works through onFirstUserVisible, which is called from the first
 * onResume after creation when isLazyLoad is true. onDestroy calls the onDestroyLifecycle hook at
 * most once per onCreate, and subclasses override that hook to release their own resources. Toast
 * helpers post through the hosting BaseActivity, and log helpers tag every message with getLogTag.
 */
package me.vidu.mobile.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import app.logger.LogManager
import me.vidu.mobile.ui.activity.base.BaseActivity

open class BaseFragment : Fragment() {

    /**
     * Kept across view recreation: onCreateView reuses it, so the same root view is returned each
     * time.
     */
    private var binding: ViewDataBinding? = null
    /**
     * Guards EventBus registration, so a repeated register or unregister call only logs an error.
     */
    private var registered = false
    /**
     * Reset in onDestroy, so a fragment that is created again gets onFirstUserVisible once more.
     */
    private var firstVisible = false
    private var destroyed = false
    // 防止 onDestroy 中的清理逻辑重复执行
    private var destroyHandled = false
    private var paused = false
    private var stopped = false

    companion object {
        private fun showToast(fragment: BaseFragment, text: String?) {
            try {
                Toast.makeText(fragment.context, text, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug("onCreate")
        destroyed = false
        destroyHandled = false
        // needsEventBus should return a stable value, because onDestroyLifecycle checks it again
        // to decide whether to unregister.
        if (needsEventBus()) {
            registerEventBus()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            // getLayoutId must be overridden; the default 0 names no layout to inflate.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logDebug("onViewCreated")
    }

    override fun onResume() {
        super.onResume()
        logDebug("onResume")
        // Fragment First Visible
        paused = false
        // Example: with isLazyLoad true, the first onResume calls onFirstUserVisible, and later
        // resumes after onPause skip it until onDestroy clears firstVisible.
        if (isLazyLoad() && !firstVisible) {
            firstVisible = true
            logDebug("onFirstUserVisible")
            onFirstUserVisible()
        }
    }

    override fun onPause() {
        paused = true
        super.onPause()
        logDebug("onPause")
    }

    override fun onStart() {
        super.onStart()
        logDebug("onStart")
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        logDebug("onStop")
        stopped = true
    }

    override fun onDestroy() {
        // onDestroyLifecycle runs at most once until the next onCreate clears destroyHandled.
        if (!destroyHandled) {
            logDebug("onDestroy")
            destroyHandled = true
            firstVisible = false
            onDestroyLifecycle()
        }
        super.onDestroy()
    }

    /**
     * 是否需要使用 EvenBus 的数据处理
     */
    /** Subclasses drop their view references here (called from their onDestroyView). */
    open fun clearViews() {}

    open fun needsEventBus(): Boolean {
        return false
    }

    // Lifecycle.Event.ON_DESTROY
    open fun onDestroyLifecycle() {
        // Overrides must call super so that isDestroyedFlag turns true and the EventBus
        // subscription is removed.
        destroyed = true
        if (needsEventBus()) {
            unregisterEventBus()
        }
    }

    /**
     * 是否使用延迟加载
     */
    open fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * 是否已经对用户首次可见
     */
    fun isFirstVisible(): Boolean {
        return firstVisible
    }

    /**
     * 当前Fragment第一次对用户可见时在 onResume 中调用
     */
    open fun onFirstUserVisible() {
    }

    /**
     * 是否自动加载
     */
    open fun isAutoLoad(): Boolean {
        return true
    }

    open fun runOnUiThread(task: Runnable) {
        // Tasks are dropped silently when the host is not a BaseActivity or is no longer alive, so
        // toasts routed through here may never appear.
        getBaseActivity()?.let {
            if (it.isAlive) {
                it.runOnUiThread(task)
            }
        }
    }

    /**
     * 获取所在的 BaseActivity
     */
    fun getBaseActivity(): BaseActivity? {
        return activity as? BaseActivity
    }

    fun getBinding(): ViewDataBinding? {
        return binding
    }

    /**
     * 是否全屏显示
     */
    open fun isFullScreen(): Boolean {
        return false
    }

    /**
     * 响应手机的返回键事件
     */
    open fun onBackPressed() {

    }

    /**
     * 布局ID
     */
    @LayoutRes
    open fun getLayoutId(): Int {
        return 0
    }

    fun logDebug(l: String?) {
        LogManager.debug(getLogTag(), l)
    }

    fun logInfo(info: String) {
        LogManager.info(getLogTag(), info)
    }

    fun logError(error: String) {
        LogManager.error(getLogTag(), error)
    }

    fun finishActivity() {
        activity?.let {
            // Skips finish when the activity is already finishing, so a second call does nothing.
            if (!it.isFinishing) {
                it.finish()
            }
        }
    }

    val isDestroyedFlag: Boolean
        get() {
            return destroyed
        }

    private fun registerEventBus() {
        if (!registered) {
            logDebug("registerEventBus")
            registered = true
            //注册事件
            EventBus.getDefault().register(this)
        } else {
            logError("already register EventBus")
        }
    }

    private fun unregisterEventBus() {
        if (registered) {
            logDebug("unregisterEventBus")
            registered = false
            //反注册事件
            EventBus.getDefault().unregister(this)
        } else {
            logError("not register EventBus yet")
        }
    }

    /**
     * 获取颜色值
     */
    @ColorInt
    fun getColorCompat(resId: Int): Int {
        // requireContext throws when the fragment is not attached, so call this only while
        // attached.
        return ContextCompat.getColor(requireContext(), resId)
    }

    fun toastMessage(text: String?) {
        // Null or empty text shows no toast.
        if (text.isNullOrEmpty()) {
            return
        }
        runOnUiThread {
            val fragment = this
            showToast(fragment, text)
        }
    }

    /**
     * 资源 ID 转化成字符串进行显示
     */
    fun toastResource(resId: Int) {
        try {
            // getString fails when the fragment is detached; that failure is logged and no toast
            // is shown.
            val text = getString(resId)
            toastMessage(text)
        } catch (e: Exception) {
            LogManager.error("BaseFragment", "toast failed -> " + e.message)
        }
    }

    open fun getLogTag(): String {
        return "BaseFragment"
    }
}
