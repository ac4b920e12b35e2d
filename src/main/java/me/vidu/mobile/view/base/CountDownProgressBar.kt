/*
 * Draws a square ring made of a full track circle and an arc from the top whose sweep is progress
 * out of 100. startCountDown and animateToProgress each run a linear ValueAnimator that feeds
 * setProgress, which stores the value and invalidates so onDraw redraws the arc. Both start by
 * cancelling the previous animator, so only one drives progress at a time. The arc uses a solid
 * color, or a gradient from start to end color when a start color is set.
 */
package me.vidu.mobile.view.base

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.screen.DensityUtil
import me.vidu.mobile.R

/**
 *Description: 自定义弧型倒计时进度条
 */

class CountDownProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress: Int = 0
    private val maxProgress = 100

    private var trackColor: Int = 0
    private var solidColor: Int = 0
    private var startColor: Int = 0
    private var endColor: Int = 0
    private var strokeWidth: Int = 0
    private var listener: OnFinishListener? = null

    private val paint: Paint
    private var animator: ValueAnimator? = null
    private var reverse = false

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0
        )
        typedArray.run {
            // Only attributes present in the set are visited, so each absent one leaves its field
            // at 0.
            for (i in 0 until indexCount) {
                val index = getIndex(i)
                when (index) {
                    R.styleable.CountDownProgressBar_width -> strokeWidth =
                        getDimensionPixelSize(index, DensityUtil.dpToPx(6f))
                    R.styleable.CountDownProgressBar_track -> trackColor =
                        getColor(index, Color.LTGRAY)
                    R.styleable.CountDownProgressBar_colorSolid -> solidColor =
                        getColor(index, Color.BLUE)
                    R.styleable.CountDownProgressBar_colorStart -> startColor =
                        getColor(index, Color.LTGRAY)
                    R.styleable.CountDownProgressBar_colorEnd -> endColor =
                        getColor(index, Color.BLUE)
                }
            }
            recycle()
        }

        paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            strokeWidth = this@CountDownProgressBar.strokeWidth.toFloat()
        }
    }

    /**
     * The view is always square, with its side the smallest of screen width, screen height and the
     * two spec sizes; for example, a 1080x2340 screen with specs 600 and 800 gives 600x600.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val fitWidth = widthPixels.coerceAtMost(widthSize)
        val fitHeight = heightPixels.coerceAtMost(heightSize)
        val longSize = fitWidth.coerceAtMost(fitHeight)
        setMeasuredDimension(longSize, longSize)
    }


    override fun onDraw(canvas: Canvas) {
        val radius = width / 2
        // The stroke is centred on the circle, so pulling r in by half the stroke keeps it inside
        // the view; width 200 and stroke 12 give radius 100, r 94 and an oval from 6 to 194.
        val r = radius - strokeWidth / 2
        drawRing(canvas, radius, r)
    }


    private fun drawRing(canvas: Canvas, radius: Int, r: Int) {
        val oval = RectF(
            (radius - r).toFloat(),
            (radius - r).toFloat(),
            (radius + r).toFloat(),
            (radius + r).toFloat()
        )

        //底部Track
        paint.run {
            color = trackColor
            style = Paint.Style.STROKE
            // Clears any gradient left by the previous arc draw so the track keeps its plain
            // color.
            shader = null
        }
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), r.toFloat(), paint)


        paint.strokeCap = Paint.Cap.ROUND

        // 没有起始色时使用纯色
        if (startColor == 0) {
            paint.color = solidColor
        } else {
            // 渐变着色器
            paint.shader = LinearGradient(
                0f, 0f, oval.right, oval.bottom,
                intArrayOf(startColor, endColor),
                null,
                Shader.TileMode.MIRROR
            )
        }

        // A progress of 25 gives 90 degrees clockwise from -90, the top; reverse negates it to -90
        // so the arc runs counterclockwise.
        val sweepAngle = (progress * 360f / maxProgress * 1.0f) * (if (reverse) -1 else 1)
        canvas.drawArc(oval, -90f, sweepAngle, false, paint)
    }


    fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    fun startCountDown(duration: Long, reverse: Boolean, listener: OnFinishListener?) {
        this.listener = listener
        this.reverse = reverse

        cancelAnimation()

        // In reverse mode the arc is drawn in the track color over a track in the solid color.
        if (reverse) {
            val tempColor = trackColor
            trackColor = solidColor
            solidColor = tempColor
        }

        animator = ValueAnimator.ofInt(0, maxProgress).apply {
            addUpdateListener { valueAnimator ->
                setProgress(valueAnimator.animatedValue as Int)
                // onFinish goes to the listener passed in this call, which the lambda captures,
                // once the animated value reaches maxProgress.
                if (maxProgress == progress) {
                    listener?.onFinish()
                }
            }
            interpolator = LinearInterpolator()
            this.duration = duration
            start()
        }
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun animateToProgress(targetProgress: Int, duration: Long) {

        // The target is stored before animating, so a repeated call with the same target during a
        // run returns here.
        if (this.progress == targetProgress) {
            return
        }

        this.progress = targetProgress

        cancelAnimation()

        // Each run restarts from 0 rather than from the previous value: animateToProgress(60, 600)
        // climbs from 0 to 60 over 600 ms, ending at a 216 degree arc.
        animator = ValueAnimator.ofInt(0, progress).apply {
            addUpdateListener { valueAnimator ->
                setProgress(valueAnimator.animatedValue as Int)
            }
            interpolator = LinearInterpolator()
            this.duration = duration
            start()
        }
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
