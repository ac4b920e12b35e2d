/*
 * Shows a burn-after-reading picture, blurred first and revealed only while the user holds a
 * finger on the screen. onCreate restores the InstantPicture from the intent or saved state and
 * loads it blurred. Http URLs go through an existence check and a disk-cache prefetch that can
 * drive an SVGA progress view; any other path is loaded as a local file. A press held past the
 * system long-press timeout runs longPressRunnable, which evicts the blurred image from cache,
 * reloads it unblurred, starts a 3000 ms countdown that finishes the activity, and deletes and
 * marks the message read. Lifting the finger after that closes the page. The footer, overlay,
 * progress and countdown views are inflated lazily from ViewStubs and reused.
 */
package me.vidu.mobile.ui.activity.picture

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModelProvider
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.opensource.svgaplayer.SVGAImageView
import app.fresco.FrescoUtil
import helper.ActivityHelper
import image.BitmapUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.bean.message.InstantPicture
import me.vidu.mobile.databinding.ActivityInstantPictureBinding
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.ui.activity.base.BaseActivity
import me.vidu.mobile.view.base.CountDownProgressBar
import me.vidu.mobile.viewmodel.message.MessageViewModel
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import app.util.DeviceUtil
import app.util.MainThreadExecutor
import app.util.StopWatch

/**
 * 阅后即焚照片查看页
 */
class InstantPictureActivity : BaseActivity() {

    companion object {
        /**
         * Used as the key for both the intent extra and the saved-state bundle, so readPicture can
         * restore from either.
         */
        private const val KEY_PICTURE = "instant_picture"
    }

    /** 阅后即焚照片的数据类 */
    private var instantPicture: InstantPicture? = null

    /**
     * Stays null when readPicture fails, because onCreate returns before assigning it.
     */
    private var pictureBinding: ActivityInstantPictureBinding? = null

    /** 阅后即焚消息底部的图标ImageView */
    private var footerImage: ImageView? = null

    /** 阅后即焚图片加载进度的svga视图 */
    private var svgaView: SVGAImageView? = null

    /** 阅后即焚的文本提示 */
    private var overlayText: TextView? = null

    /** 阅后即焚倒计时的View */
    private var countDownBar: CountDownProgressBar? = null

    /** 当前的图片请求，用于清除缓存 */
    private var imageRequest: ImageRequest? = null

    /** 是否已通过长按显示原图并开始倒计时 */
    private var timeoutHandled: Boolean = false

    /**
     * Posted on ACTION_DOWN and cancelled on ACTION_UP, so it only runs once the finger has been
     * held for the whole long-press timeout. The overlay is shown only after a blurred load
     * succeeds, so a press made before the blurred image appears does nothing. timeoutHandled
     * makes the reveal happen at most once. Eviction must come before loadPicture(false), because
     * that call replaces imageRequest with the unblurred request.
     */
    private val longPressRunnable = Runnable {
        if (isAlive && overlayText?.visibility == View.VISIBLE && !timeoutHandled) {
            timeoutHandled = true
            hideOverlayText()
            // 清除模糊图的缓存，再加载原图
            if (imageRequest != null) {
                FrescoUtil.evictFromBitmapCache(imageRequest!!)
                FrescoUtil.evictFromEncodedCache(imageRequest!!)
            }
            loadPicture(false)
            startCountDown()
            dispatchTimeout()
        }
    }

    private var messageViewModel: MessageViewModel? = null

    /**
     * The view model is used only by dispatchTimeout, to delete the viewed message.
     */
    private fun initViewModel() {
        messageViewModel =
            ViewModelProvider(this)[MessageViewModel::class.java]
    }

    override val logTag: String
        get() = "InstantPictureActivity"

    override val layoutId: Int
        get() = R.layout.activity_instant_picture


    /**
     * 隐藏svga进度视图
     * @see [setSvgProgress]
     */
    private fun hideSvg() {
        svgaView?.visibility = View.GONE
    }

    /**
     * 隐藏阅后即焚的文本提示
     *
     * @see [showOverlayText]
     */
    private fun hideOverlayText() {
        overlayText?.visibility = View.GONE
    }

    /**
     * 隐藏阅后即焚消息底部的图标ImageView
     * @see [showFooter]
     */
    private fun hideFooter() {
        footerImage?.visibility = View.GONE
    }

    /** 加载本地图片 */
    private fun loadLocalPicture(blur: Boolean) {
        // The stopwatch is ended on the first successful callback, and the isEnded check keeps
        // later final-image callbacks from logging again.
        val stopWatch = StopWatch().start()
        hideFooter()
        val listener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                // Fresco callbacks can arrive after the activity is gone, so no views are touched
                // then.
                if (!isAlive) {
                    return
                }
                if (!stopWatch.isEnded()) {
                    logInfo("loadLocalPicture success took ${stopWatch.end()}ms")
                }
                // Only the blurred load adds the flash icon and overlay hint; the overlay is what
                // later arms the long press.
                if (blur) {
                    showFooter(R.drawable.ic_message_flash_24, null)
                    showOverlayText()
                }
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                logWarn("loadLocalPicture failed -> ${throwable?.message}")
                if (!isAlive) {
                    return
                }
                // On failure the footer becomes a retry icon that repeats the same load with the
                // same blur flag, and hideFooter at the start of the retry hides the icon again.
                showFooter(R.drawable.ic_full_chat_b, object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        loadLocalPicture(blur)
                    }
                })
            }
        }

        // imageUrl is treated as a local path and decoded at no more than screen size, with the
        // blur post-processor added only when blur is true.
        val frescoConfig = FrescoConfig()
            .setUrl("file://${instantPicture!!.imageUrl}")
            .setResizeWidth(DeviceUtil.getScreenWidth())
            .setResizeHeight(DeviceUtil.getScreenHeight())
            .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .addProcessor(if (blur) BlurPostProcessor(25, this, 3) else null)
            .setControllerListener(listener)
        // The returned request is kept so both the reveal and releaseResources can evict it from
        // the caches.
        imageRequest = FrescoUtil.loadImage(pictureBinding!!.pictureIv, frescoConfig)
    }

    /** 加载网络图片 */
    private fun loadNetPicture(url: String, blur: Boolean, showProgress: Boolean) {
        val stopWatch = StopWatch().start()
        hideFooter()
        // showProgress is true only when the existence check reported the image missing. Starting
        // at 0.02 makes the bar visible before the first progress update arrives.
        if (showProgress) {
            showSvg()
            setSvgProgress(0.02)
        } else {
            hideSvg()
        }
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions(
                DeviceUtil.getScreenWidth(),
                DeviceUtil.getScreenHeight()))
            .setPostprocessor(if (blur) BlurPostProcessor(25, this, 3) else null)
            .build()
        imageRequest = request
        FrescoUtil.prefetchToDiskCache(request, object : BaseBitmapDataSubscriber() {
            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                if (!isAlive) {
                    return
                }
                if (showProgress) {
                    // Progress values of 0.02 or below are ignored, so the bar never steps back
                    // below its starting point.
                    dataSource.progress.takeIf { it > 0.02 }?.let {
                        setSvgProgress(it.toDouble())
                    }
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                logWarn("loadNetPicture failed -> ${dataSource.failureCause?.message}")
                if (!isAlive) {
                    return
                }
                hideSvg()
                showFooter(R.drawable.ic_full_chat_b, object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        loadNetPicture(url, blur, showProgress)
                    }
                })
            }

            // Timing is logged before the isAlive check, so the elapsed time is recorded even
            // after the activity has closed.
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (!stopWatch.isEnded()) {
                    logInfo("loadNetPicture success took ${stopWatch.end()}ms")
                }
                if (!isAlive) {
                    return
                }
                hideSvg()
                // When the bitmap is not valid, the SVGA view is hidden and nothing else is shown.
                if (BitmapUtil.isValid(bitmap)) {
                    // The subscriber's bitmap is only guaranteed during this callback, so an
                    // immutable copy is set. The copy keeps the source config, or uses ARGB_8888
                    // when the config is null.
                    pictureBinding?.pictureIv?.setImageBitmap(bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })
                    if (blur) {
                        showFooter(R.drawable.ic_message_flash_24, null)
                        showOverlayText()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setupWindow(this)
        // Secure mode is set before anything is loaded, so even the blurred picture appears only
        // in a protected window.
        setSecure()
        if (!readPicture(savedInstanceState)) {
            return
        }
        pictureBinding = getBinding() as ActivityInstantPictureBinding?
        initViewModel()
        // The first load is always blurred; only the long press loads the original.
        loadPicture(true)
    }

    /**
     * 从intent和savedInstanceState中读取图片，[InstantPicture] 不能为空，
     * 否则finish当前Activity
     */
    private fun readPicture(savedInstanceState: Bundle?): Boolean {
        // The intent extra takes priority; the saved state is read only when the intent carries no
        // picture.
        instantPicture = intent.getSerializableExtra(KEY_PICTURE) as InstantPicture?
        if (instantPicture == null) {
            instantPicture = savedInstanceState?.getSerializable(KEY_PICTURE) as InstantPicture?
        }
        if (instantPicture == null) {
            // finish() does not stop onCreate, so the false return is what prevents binding and
            // loading.
            finish()
        }
        return instantPicture != null
    }

    /** 阅读即焚图片 */
    private fun loadPicture(blur: Boolean) {
        val imageUrl = instantPicture!!.imageUrl
        // 检查文件是否是http协议的url
        if (FrescoUtil.isHttpUrl(imageUrl!!)) {
            // A resize query carrying the screen width is appended, and the same string is used
            // for the existence check and the download.
            val url = instantPicture!!.imageUrl + "?x-oss-process=image/resize,w_${DeviceUtil.getScreenWidth()}/quality,Q_80"
            FrescoUtil.checkImageExists(url, object : FrescoUtil.ResultCallback {
                override fun onResult(exists: Boolean) {
                    if (!isAlive) {
                        return
                    }
                    // An image that already exists skips the progress bar, for example
                    // showProgress=false when exists=true.
                    loadNetPicture(url, blur, !exists)
                }
            })
        } else {
            // Any URL that is not http is loaded as a local file path.
            loadLocalPicture(blur)
        }
    }

    /**
     * 显示即焚图片底部svga进度条
     */
    private fun showSvg() {
        if (svgaView == null) {
            // Inflating the stub makes the view visible, so visibility only has to be set on later
            // calls.
            svgaView = pictureBinding?.bottomStub?.viewStub?.inflate() as SVGAImageView?
        } else {
            svgaView?.visibility = View.VISIBLE
        }
    }

    /**
     * 显示即焚的文本提示
     */
    private fun showOverlayText() {
        if (overlayText == null) {
            overlayText = pictureBinding?.overlayStub?.viewStub?.inflate() as TextView?
        } else {
            overlayText?.visibility = View.VISIBLE
        }
    }

    /**
     * 显示即焚消息底部的图标ImageView
     * @param imageRes @DrawableRes 图标资源id
     * @param listener 点击事件
     */
    private fun showFooter(@DrawableRes imageRes: Int, listener: ViewClickListener?) {
        if (footerImage == null) {
            // The footer is reused, and passing a null listener clears the retry click left by an
            // earlier failure.
            footerImage = pictureBinding?.footerStub?.viewStub?.inflate() as ImageView?
        }
        footerImage?.run {
            visibility = View.VISIBLE
            setImageResource(imageRes)
            setOnClickListener(listener)
        }
    }

    /**
     * 开始即焚消息的倒计时
     */
    private fun startCountDown() {
        // Only the first call inflates and starts the bar; later calls do nothing. When the 3000
        // ms countdown completes, the activity finishes.
        if (countDownBar == null) {
            val bar = pictureBinding?.topStub?.viewStub?.inflate() as CountDownProgressBar?
            countDownBar = bar
            bar?.startCountDown(3000L, true, object : CountDownProgressBar.OnFinishListener {
                override fun onFinish() {
                    finish()
                }
            })
        }
    }


    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the picture lets readPicture restore it after the activity is recreated.
        instantPicture?.let { outState.putSerializable(KEY_PICTURE, it) }
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountDown() {
        countDownBar?.cancelAnimation()
    }

    /**
     * 设置即焚图片底部svga进度
     * @param progress double
     */
    private fun setSvgProgress(progress: Double) {
        // Receives a fraction from 0.02 up to Fresco's progress value.
        svgaView?.stepToPercentage(progress, false)
    }

    /**
     * 删除已查看的阅后即焚消息，并在消息库中标记为已读
     */
    private fun dispatchTimeout() {
        // The same imageId identifies the message both for deletion and for the read mark in the
        // repository.
        messageViewModel?.deleteMessage(instantPicture!!.imageId)
        MessageRepository.readInstantMessage(instantPicture!!.uid, instantPicture!!.imageId)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Each ACTION_DOWN posts the runnable with the system long-press delay.
        if (action == MotionEvent.ACTION_DOWN) {
            MainThreadExecutor.postDelayed(longPressRunnable,
                ViewConfiguration.getLongPressTimeout().toLong())
        }
        if (action == MotionEvent.ACTION_UP) {
            //取消长按
            MainThreadExecutor.cancel(longPressRunnable)
            //退出页面
            if (timeoutHandled && isAlive) {
                finish()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Teardown cancels the pending long press and the countdown so neither fires afterwards, and
     * evicts the last request so the picture is removed from Fresco's bitmap and encoded caches.
     */
    override fun releaseResources() {
        super.releaseResources()
        // 取消长按计时器
        MainThreadExecutor.cancel(longPressRunnable)
        // 取消倒计时
        cancelCountDown()
        // 清除图片缓存
        imageRequest?.let {
            FrescoUtil.evictFromBitmapCache(it)
            FrescoUtil.evictFromEncodedCache(it)
        }
        // 已查看过原图时给出提示
        if (timeoutHandled) {
            // The toast is shown only when the original picture was actually revealed.
            showToastRes(2131886777)
        }
    }
}
