/*
 * Draws one gift notification row: the background and SVGA effect are picked by the VIP flag, and
 * the row also shows the gift name, an amount description, the sender's avatar and an animated ×N
 * counter. bind stores the message as the view's tag and stamps its timestamp, and GiftAnimManager
 * reads both for matching and expiry. After the slide-in animation, animateNumber counts up from 1
 * to message.count in 300 ms pop steps. Each step refreshes the timestamp, and isFinished is set
 * once the count passes the total.
 */
package me.vidu.mobile.view.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import ci.GiftAnimMessage
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable
import listener.AnimationEndAdapter
import app.util.ViewUtil
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import svga.SvgaLoadListener
import svga.SvgaManager
import app.screen.DensityUtil

/**
 * 礼物动画控件
 */
open class GiftView(context: Context) : BaseConstraintLayout(context) {

    override fun getVTag(): String = "GiftView"

    override fun getLayoutResource(): Int = R.layout.view_gift

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
    }

    open fun bind(message: GiftAnimMessage, listener: GiftAnimManager.GiftImageListener) {
        // 设置背景
        findViewById<View>(R.id.bg)?.background = AppCompatResources.getDrawable(
            context,
            if (message.isVip)
                R.drawable.bg_ffff0c0c
            else
                R.drawable.bg_4c7f29bb
        )

        findViewById<SVGAImageView>(R.id.gift_svga)?.run {
            // 镜像
            scaleX = ViewUtil.getLayoutDirection().toFloat()
            SvgaManager.playFromAssets(
                if (message.isVip) "svga/gift_vip.svga" else "svga/gift_normal.svga",
                object : SvgaLoadListener() {
                    override fun onError(errMsg: String) {
                        logError("load error -> $errMsg")
                    }

                    override fun onLoaded(entity: SVGAVideoEntity) {
                        val drawable = SVGADrawable(entity)
                        // this@run is the SVGAImageView, not the load listener.
                        this@run.setImageDrawable(drawable)
                        this@run.startAnimation()
                    }

                })
        }


        // 设置礼物名称
        findViewById<CustomTextView>(R.id.gift_name_tv)?.run {
            text = message.giftName
            // 改变起始边距，以适应ICON变化
            (layoutParams as ConstraintLayout.LayoutParams).marginStart = if (message.isVip) {
                DensityUtil.dpToPx(48f)
            } else {
                DensityUtil.dpToPx(40f)
            }
        }
        // 设置礼物描述文字
        findViewById<CustomTextView>(R.id.desc_tv)?.run {
            text = context.getString(R.string.gift_desc_text, message.amount)
            // 改变起始边距，以适应ICON变化
            (layoutParams as ConstraintLayout.LayoutParams).marginStart = if (message.isVip) {
                DensityUtil.dpToPx(48f)
            } else {
                DensityUtil.dpToPx(40f)
            }
        }

        val iconImage = findViewById<SimpleDraweeView>(R.id.icon_image)
        // The avatar is requested at 44 by 44; how these numbers are used is up to the listener.
        listener.loadImage(iconImage, message.avatarUrl, 44, 44)


        val iconNumTV = findViewById<MagicTextView>(R.id.tv)
        // The tag holds the number the counter shows; the first step after slide-in advances it to
        // 2.
        iconNumTV.tag = 1
        // The expiry check counts from the moment the row appears, not from when the message was
        // created.
        message.timestamp = System.currentTimeMillis()
        tag = message

        // 加载动画，播放完成后开始播放礼物数量动画
        val animation = AnimationUtils.loadAnimation(context, R.anim.svga_in)
        animation.setAnimationListener(object : AnimationEndAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                // The counter and avatar stay hidden until the slide-in ends.
                iconNumTV.visibility = VISIBLE
                iconImage.visibility = VISIBLE
                iconNumTV.text = context.getString(R.string.cross_multiplication, iconNumTV.tag)
                animateNumber(iconNumTV)
            }
        })
        startAnimation(animation)
    }

    fun animateNumber(giftNumTV: MagicTextView) {
        // This only stops a view Animation such as the slide-in; the AnimatorSet below is
        // separate.
        giftNumTV.clearAnimation()
        val xIn = ObjectAnimator.ofFloat(giftNumTV, "scaleX", 0.6f, 1f)
        val yIn = ObjectAnimator.ofFloat(giftNumTV, "scaleY", 0.6f, 1f)
        val inSet = AnimatorSet()
        // Each step scales from 0.6 to full size with an overshoot.
        inSet.duration = 300
        inSet.interpolator = OvershootInterpolator()
        inSet.playTogether(xIn, yIn)
        inSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The message is read from the tag on every step, so counts merged by
                // GiftAnimManager are picked up mid-run.
                val message = tag as GiftAnimMessage
                // Example: a count of 5 keeps the row alive about 1.5 s of stepping, plus 4 s
                // after the last step.
                message.timestamp = System.currentTimeMillis()
                val num = (giftNumTV.tag as Int) + 1
                giftNumTV.tag = num
                // For a count of 3, the steps show 2 and 3, then num 4 exceeds the count and
                // counting stops with tag 4.
                if (num <= message.count) {
                    giftNumTV.text = context.getString(R.string.cross_multiplication, num.toString())
                    animateNumber(giftNumTV)
                } else {
                    // Marks the row so that a later merge restarts counting from the stored tag.
                    message.isFinished = true
                }
                tag = message
            }
        })
        inSet.start()
    }

}
