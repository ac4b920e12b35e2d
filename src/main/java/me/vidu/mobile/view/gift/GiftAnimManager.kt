/*
 * Queues gift animation messages and shows them as GiftView rows in a vertical LinearLayout.
 * enqueueGift adds each message to a synchronized list and, once a container is set, starts a job
 * from TaskUtil.fixed that calls drainGiftQueue. Each drain pass fades out at most one row whose
 * message timestamp is 4000 ms or more old, then moves the head of the queue onto the screen while
 * fewer than four rows exist. A message with the same giftId and userId as a visible row is merged
 * into that row's count instead of getting a new view. The job is cancelled when a removal leaves
 * both queue and container empty, or on release.
 */
package me.vidu.mobile.view.gift

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import ci.GiftAnimMessage
import com.solrinix.aar.task.TaskUtil
import listener.AnimationEndAdapter
import app.logger.LogManager
import me.vidu.mobile.R
import kotlinx.coroutines.Job
import app.util.ViewUtil
import java.util.Collections

/**
 * Needs setGiftContainer before enqueueGift can start showing anything; messages queued earlier
 * wait until the next enqueueGift call starts the job.
 */
class GiftAnimManager(val context: Context, private val listener: GiftImageListener) {

    interface GiftImageListener {
        /**
         * 加载礼物图片
         * @param url 图片地址
         */
        fun loadImage(imageView: ImageView, url: String, width: Int, height: Int)
    }

    private var giftContainer: LinearLayout? = null
    /**
     * Pending messages in arrival order; drained from the head one per pass.
     */
    private val giftQueue = Collections.synchronizedList(mutableListOf<GiftAnimMessage>())
    /**
     * Loaded once on the first fade and reused for every row, with its listener replaced on each
     * use.
     */
    private val giftOutAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.svga_out_to_left) }
    /**
     * Non-null while the drain job exists; enqueueGift treats null as the signal to start a new
     * one.
     */
    private var clearGiftJob: Job? = null

    private fun cancelClearJob() {
        clearGiftJob?.let {
            it.cancel()
            LogManager.info("GiftAnimManager", "cancelGiftClearJob")
        }
        // Resetting to null lets a later enqueueGift start a fresh job.
        clearGiftJob = null
    }

    /**
     * 检查当前显示的礼物的显示时间，到期后清理出显示列表，然后填充新的礼物
     */
    private fun drainGiftQueue() {
        // Without a container nothing is shown and queued messages stay where they are.
        val container = giftContainer ?: return
        if (container.childCount > 0) {// 检查显示礼物显示列表中是否有到达显示时间的礼物
            for (i in 0 until container.childCount) {
                val time = System.currentTimeMillis()
                val gift = container.getChildAt(i).tag as GiftAnimMessage
                val disTime = time - gift.timestamp
                // GiftView refreshes timestamp on bind and after every count step, so a row whose
                // last step ended at 2000 ms fades at the first pass at or after 6000 ms.
                if (disTime >= 4000) {// 礼物显示列表中有超过4秒没有更新
                    fadeOutChild(i)
                    // Only one row starts fading per pass; the row is not removed until its
                    // animation ends, so the indexes do not shift here.
                    break
                }
            }
        }
        // childCount still includes rows that are fading out, so a new row is added only once
        // fewer than four children are present.
        if (container.childCount < 4 && giftQueue.isNotEmpty()) {
            val message = giftQueue.removeAt(0)
            showGift(message)
        }
    }


    /**
     * 查找正在显示的礼物中是否有匹配的礼物
     */
    private fun findGiftView(message: GiftAnimMessage): GiftView? {
        val container = giftContainer ?: return null
        repeat(container.childCount) { i ->
            val child = container.getChildAt(i)
            val gift = child.tag as GiftAnimMessage
            // A row matches only when both gift and sender are the same.
            if (gift.giftId == message.giftId && gift.userId == message.userId) {
                return child as GiftView
            }
        }
        return null
    }

    /**
     * 根据索引移除指定的礼物view
     */
    private fun fadeOutChild(idx: Int) {
        val child = giftContainer?.getChildAt(idx) ?: return
        giftOutAnim.setAnimationListener(object : AnimationEndAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                // The row is hidden at once, but removal is posted to a later frame instead of
                // running inside the animation callback.
                child.visibility = View.GONE// 隐藏礼物
                giftContainer?.post {
                    // 移除礼物
                    giftContainer?.removeView(child)
                    // With nothing left to show the job stops; the next enqueueGift starts it
                    // again.
                    if (giftQueue.isEmpty() && (giftContainer?.childCount ?: 0) == 0) {
                        // 没有需要显示的礼物了就取消清理任务
                        cancelClearJob()
                    }
                }
            }
        })
        child.startAnimation(giftOutAnim)
    }

    /**
     * 开始礼物显示任务
     */
    private fun startClearJob() {
        LogManager.info("GiftAnimManager", "startClearGiftJob")
        // The job is stored before the first drain, and the direct call shows a message without
        // waiting for the first scheduled run.
        clearGiftJob = TaskUtil.fixed(500, { drainGiftQueue() })
        drainGiftQueue()
    }

    /**
     * 显示礼物
     */
    private fun showGift(message: GiftAnimMessage) {
        val findGiftView = findGiftView(message)
        if (findGiftView == null) {// 找不到正在显示的相同礼物，创建新的礼物再显示
            val newGiftView = GiftView(context)
            newGiftView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            ViewUtil.removeFromParent(newGiftView)
            // bind stores the message as the view's tag, which findGiftView and drainGiftQueue
            // cast, so it must run before addView.
            newGiftView.bind(message, listener)
            giftContainer?.run {
                addView(newGiftView)
                invalidate()
            }
        } else {
            // 找到了同礼物显示，更新礼物数量
            val gift = findGiftView.tag as GiftAnimMessage
            // Example: a visible row at count 3 plus a message with count 2 becomes 5; the stored
            // message object is updated in place.
            gift.count += message.count
            findGiftView.tag = gift  // 保存累加数量后的礼物
            // While counting is still running, animateNumber reads message.count on each step and
            // reaches the new total by itself.
            if (gift.isFinished) {// 已经播放完毕的礼物再次收到同礼物则触发个数增加动画
                val tv = findGiftView.findViewById<MagicTextView>(R.id.tv)
                // tv.tag holds the next number after counting stopped: finished at 3 leaves tag 4,
                // so with count 5 it shows ×4, then steps to 5, then finishes.
                tv.text = context.getString(R.string.cross_multiplication, tv.tag)
                findGiftView.animateNumber(tv)
            }
        }
    }

    /**
     * 同步添加一个需要显示的礼物，并且会监听容器来显示礼物，当礼物已经显示时延时更新礼物文字，否则重新创建礼物
     * @param message 礼物动画消息
     */
    @Synchronized
    fun enqueueGift(message: GiftAnimMessage) {
        // The lock makes the null check and startClearJob a single step when several callers
        // enqueue together.
        giftQueue.add(message)
        if (clearGiftJob == null && giftContainer != null) {
            startClearJob()
        }
    }

    fun setGiftContainer(container: LinearLayout) {
        // Only a horizontal layout is rejected, since rows are stacked one under another.
        if (container.orientation == LinearLayout.HORIZONTAL) {
            throw IllegalStateException("orientation should be LinearLayout.VERTICAL")
        }
        giftContainer = container
    }

    fun release() {
        // The job is cancelled first so that no drain runs against a container being cleared.
        cancelClearJob()
        giftQueue.clear()
        giftContainer?.removeAllViews()
        giftContainer = null
    }
}
