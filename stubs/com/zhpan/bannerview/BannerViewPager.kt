// Stand-in for com.zhpan.bannerview.BannerViewPager (BannerViewPager by zhpan, not served): a ViewPager2 with the chained setters called, auto-turning pages while started.
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T, VH : BaseViewHolder<T>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    private val pager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private val handler = Handler(Looper.getMainLooper())
    private var adapter: BaseBannerAdapter<T, VH>? = null
    private var canLoop = true
    private var interval = 3000L
    /**
     * Scroll duration, page margin and indicator visibility are only stored and never read,
     * whereas the library applies them to its pager and indicator.
     */
    private var scrollDuration = 0
    private var pageMargin = 0
    private var indicatorVisibility = VISIBLE
    private val turn = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1).let { if (it >= count) if (canLoop) 0 else it - 1 else it }
            handler.postDelayed(this, interval)
        }
    }

    fun setCanLoop(canLoop: Boolean) = apply { this.canLoop = canLoop }
    fun setScrollDuration(duration: Int) = apply { scrollDuration = duration }
    fun setPageMargin(margin: Int) = apply { pageMargin = margin }
    fun setInterval(interval: Int) = apply { this.interval = interval.toLong() }
    fun setIndicatorVisibility(visibility: Int) = apply { indicatorVisibility = visibility }
    @Suppress("UNCHECKED_CAST")
    fun setAdapter(adapter: BaseBannerAdapter<*, *>) = apply { this.adapter = adapter as BaseBannerAdapter<T, VH> }
    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback) = apply { pager.registerOnPageChangeCallback(callback) }
    /**
     * The listener goes on whichever adapter is set at this moment, so setAdapter must come first;
     * the library keeps it on the pager.
     */
    fun setOnPageClickListener(listener: (Int) -> Unit) = apply { adapter?.onPageClick = listener }

    fun create() = apply { pager.adapter = adapter }

    fun refreshData(list: List<T>?) {
        adapter?.data = list ?: emptyList()
        adapter?.notifyDataSetChanged()
        startLoop()
    }

    fun startLoop() {
        handler.removeCallbacks(turn)
        handler.postDelayed(turn, interval)
    }

    fun stopLoop() = handler.removeCallbacks(turn)

    override fun onResume(owner: LifecycleOwner) = startLoop()
    override fun onPause(owner: LifecycleOwner) = stopLoop()
    override fun onDestroy(owner: LifecycleOwner) = stopLoop()
}
