/*
 * A horizontally scrolling row of text tabs bound to a ViewPager2. setupWithPager is the entry
 * point: it rebuilds the tab container, registers a page callback and creates one TextView per
 * name. Tapping a tab restyles the tabs and moves the pager. The pager's page selection restyles
 * the tabs and notifies the listener. When scrolling goes idle, the row scrolls the current tab to
 * its start edge.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.screen.DensityUtil
import me.vidu.mobile.R
import app.util.ResourceHelper
import app.util.ViewUtil

class SlideTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    HorizontalScrollView(context, attrs) {
    private var tabContainer: LinearLayout? = null
    private var viewPager: ViewPager2? = null
    private var tabNames: List<String>? = null
    /**
     * Set from onPageScrolled and from the first global layout, and compared against in tab
     * clicks. selectedPosition is written only in onPageSelected.
     */
    private var currentPosition = 0
    private var selectedPosition = 0
    private var listener: PageSelectListener? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Both sizes are 16, so selection changes only the text color and the background.
     */
    private val normalTextSize = 16
    private val selectedTextSize = 16
    private val normalTextColor = R.color.acv_222222
    private val selectedTextColor = android.R.color.white
    private val normalBackground = R.drawable.slide_tab_normal_shape
    private val selectedBackground = R.drawable.slide_tab_selected_shape
    private val paint = Paint()
    private var itemMargin = DensityUtil.dpToPx(16f)
    private var firstItemMarginStart = DensityUtil.dpToPx(16f)
    /**
     * Inner padding for each tab. The this@SlideTabView references in createTabs resolve to these
     * fields, not to the TextView's own padding.
     */
    private var paddingTop = DensityUtil.dpToPx(10f)
    private var paddingBottom = DensityUtil.dpToPx(10f)
    private var paddingLeft = DensityUtil.dpToPx(16f)
    private var paddingRight = DensityUtil.dpToPx(16f)

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        isHorizontalScrollBarEnabled = false
    }

    /**
     * Requires tabNames to be set, as setupWithPager does first. Tab 0 always starts styled as
     * selected, whatever the pager's current item is, until a page selection restyles the row.
     */
    private fun createTabs() {
        for (i in tabNames!!.indices) {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The first tab gets firstItemMarginStart on the left and itemMargin on the right in
            // both directions. In LTR, later tabs get itemMargin on the right, so three tabs read
            // 16|tab|16 tab|16 tab|16 in dp. In RTL, later tabs get it on the left instead.
            if (ViewUtil.isRtl()) {
                if (i == 0) {
                    layoutParams.setMargins(firstItemMarginStart, 0, itemMargin, 0)
                } else {
                    layoutParams.setMargins(itemMargin, 0, 0, 0)
                }
            } else {
                if (i == 0) {
                    layoutParams.setMargins(firstItemMarginStart, 0, itemMargin, 0)
                } else {
                    layoutParams.setMargins(0, 0, itemMargin, 0)
                }
            }
            val textView = TextView(context).apply {
                this.layoutParams = layoutParams
                gravity = Gravity.CENTER
                maxLines = 2
                setPadding(
                    this@SlideTabView.paddingLeft,
                    this@SlideTabView.paddingTop,
                    this@SlideTabView.paddingRight,
                    this@SlideTabView.paddingBottom
                )
                ellipsize = TextUtils.TruncateAt.END
                textSize = (if (i == 0) selectedTextSize else normalTextSize).toFloat()
                setBackgroundResource((if (i == 0) selectedBackground else normalBackground))
                setTextColor(
                    ResourceHelper.getColor(
                        (if (i == 0) selectedTextColor else normalTextColor))
                )
                text = tabNames!![i]
                // A tap on the current tab is ignored. Any other tap restyles the row at once,
                // then asks the pager for that page.
                setOnClickListener {
                    if (currentPosition != i) {
                        updateTabStyles(i)
                        viewPager?.currentItem = i
                    }
                }
            }
            tabContainer?.addView(textView)

        }

        invalidate()
    }

    /**
     * Children missing from the container are skipped instead of failing the cast.
     */
    private fun updateTabStyles(selectedIndex: Int) {
        for (i in tabNames!!.indices) {
            val textView = tabContainer?.getChildAt(i) as TextView? ?: continue
            textView.textSize =
                (if (i == selectedIndex) selectedTextSize else normalTextSize).toFloat()
            textView.setTextColor(
                ResourceHelper.getColor(
                    (if (i == selectedIndex) selectedTextColor else normalTextColor))
            )
            textView.setBackgroundResource(if (i == selectedIndex) selectedBackground else normalBackground)
        }
    }

    private fun registerListeners() {
        // The callback is kept in pageChangeCallback so a later setupWithPager can unregister it
        // from the old pager.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedPosition = position
                updateTabStyles(position)
                listener?.onPageSelected2(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // During a drag, position is the page on the left of the two being shown.
                currentPosition = position
                invalidate()
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    scrollToTab(currentPosition)
                }
            }
        }.also { pageChangeCallback = it })
        // Runs once after the first layout, removing itself. At that point tab lefts are known, so
        // the row can scroll to the pager's current item. It relies on viewPager being set
        // beforehand.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                currentPosition = viewPager?.currentItem!!
                scrollToTab(currentPosition)
            }
        })
    }

    /**
     * The tab's left is relative to the container, so a tab at left 300 gives smoothScrollTo(300,
     * 0) and aligns it with the view's left edge. An index with no child does nothing.
     */
    private fun scrollToTab(selectedIndex: Int) {
        val selectedTab = tabContainer?.getChildAt(selectedIndex)
        if (selectedTab != null) {
            val scrollX = selectedTab.left
            smoothScrollTo(scrollX, 0)
        }
    }

    interface PageSelectListener {
        fun onPageSelected2(position: Int)
    }

    fun setupWithPager(
        tabNameList: List<String>,
        viewPager: ViewPager2,
        listener: PageSelectListener?
    ) {
        tabNames = tabNameList
        // The old callback must be unregistered before the reference is replaced. Otherwise the
        // previous pager would keep driving this view.
        pageChangeCallback?.let { this.viewPager?.unregisterOnPageChangeCallback(it) }
        this.viewPager = viewPager
        this.listener = listener
        // A HorizontalScrollView holds a single child, so the old container is removed before the
        // new one is added.
        removeAllViews()
        tabContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        addView(tabContainer)
        registerListeners()
        createTabs()
    }
}
