/*
 * Shows one picture full screen and closes when the picture is tapped or a recall event names it.
 * The picture comes from the "normal_picture" intent extra, or from saved state. Remote URLs get a
 * resize and quality query appended. An existence check then decides whether an SVGA progress
 * animation is shown, and the image is prefetched to the disk cache before a copy of its bitmap is
 * set on the view. Other paths load as local files through a fit-center Fresco config. Any failure
 * reveals a lazily inflated close button whose click retries the same load. The last request is
 * evicted from both caches on release.
 */
package me.vidu.mobile.ui.activity.picture

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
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
import me.vidu.mobile.bean.event.RecallEvent
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.bean.message.NormalPicture
import me.vidu.mobile.databinding.ActivityNormalPictureBinding
import me.vidu.mobile.ui.activity.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.DeviceUtil
import app.util.StopWatch

class NormalPictureActivity : BaseActivity(){

    companion object{

    }
    private var picture: NormalPicture? = null
    private var binding: ActivityNormalPictureBinding? = null
    private var closeButton:ImageView?=null
    private var svgaImageView: SVGAImageView?=null
    /**
     * Holds only the latest request, local or network, so releaseResources evicts just the last
     * attempt's cached entries.
     */
    private var imageRequest:ImageRequest?=null

    override val layoutId: Int
        get() = R.layout.activity_normal_picture

    override val logTag: String
        get() = "NormalPictureActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setupWindow(this)
        setSecure()
        // When no picture was found, parseArguments has already called finish. Returning here
        // skips the binding and the loadPicture call, which would force-unwrap the null picture.
        if (!parseArguments(savedInstanceState)) {
            return
        }
        binding = getBinding() as ActivityNormalPictureBinding?

        binding?.pictureIv?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                finish()
            }
        })

        loadPicture()
    }

    override fun usesEventBus(): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that parseArguments reads, so a recreated activity whose intent lacks
        // the extra can still restore the picture.
        picture?.let{
            outState.putSerializable("normal_picture", it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRecallEvent(event: RecallEvent) {
        logInfo("receive RecallEvent -> $event")
        val picture = this.picture
        // Only a recall whose serverId equals the shown picture's imageId closes this screen. All
        // other recall events are ignored.
        if(picture != null && picture.imageId == event.serverId){
            finish()
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        imageRequest?.let {
            FrescoUtil.evictFromBitmapCache(it)
            FrescoUtil.evictFromEncodedCache(it)
        }
    }

    /**
     * Checks the intent extra first and saved state second. Returns false, after finishing, when
     * neither holds a picture.
     */
    private fun parseArguments(savedInstanceState: Bundle?): Boolean {
        picture = intent.getSerializableExtra("normal_picture") as NormalPicture?
        if (picture == null) {
            picture = savedInstanceState?.getSerializable("normal_picture") as NormalPicture?
        }
        if (picture == null) {
            finish()
        }
        return picture != null
    }

    private fun loadPicture(){
        val imageUrl = picture!!.imageUrl
        if(FrescoUtil.isHttpUrl(imageUrl!!)){
            // With a screen width of 1080 this yields imageUrl +
            // "?x-oss-process=image/resize,w_1080/quality,Q_80".
            val url = picture!!.imageUrl +
                    "?x-oss-process=image/resize,w_" + DeviceUtil.getScreenWidth() + "/quality,Q_80"
            FrescoUtil.checkImageExists(url, object : FrescoUtil.ResultCallback{
                // The isAlive guard drops results that arrive after the activity is gone. A false
                // result passes isAnimation = true, so the SVGA progress appears only when the
                // check reports the image as not existing.
                override fun onResult(isExist: Boolean) {
                    if(!isAlive){
                        return
                    }
                    loadNetPicture(url, !isExist)
                }
            })
        }else{
            loadLocalPicture()
        }
    }

    private fun loadLocalPicture(){
        val watcher = StopWatch().start()
        hideCloseButton()

        val config = FrescoConfig()
            .setUrl("file://" + picture!!.imageUrl)
            .setResizeWidth(DeviceUtil.getScreenWidth())
            .setResizeHeight(DeviceUtil.getScreenHeight())
            .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setControllerListener(object : BaseControllerListener<ImageInfo>(){//图片加载监听
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // The isEnded check makes the load time log once, even if the final image is
                    // set again.
                    if(!watcher.isEnded()){
                        logInfo("loadLocalPicture success took ${watcher.end()}ms")
                    }
                }
                override fun onFailure(id: String?, throwable: Throwable?) {
                    logWarn("loadLocalPicture failed -> ${throwable?.message}")
                    if(!isAlive){
                        return
                    }
                    // The retry calls loadLocalPicture, which hides this button again before
                    // reloading.
                    showCloseButton(object : ViewClickListener() {
                        override fun onViewClick(v: View) {
                            loadLocalPicture()
                        }
                    })
                }
            })
        imageRequest = FrescoUtil.loadImage(binding!!.pictureIv, config)
    }

    private fun loadNetPicture(url: String, isAnimation: Boolean){
        val watcher = StopWatch().start()
        hideCloseButton()

        if(isAnimation){
            showSvgaView()
            // Starts the animation at 2%. onProgressUpdate only steps above that value, so the
            // animation never moves back below its first frame.
            setSvgaProgress(0.02)
        }else{
            hideSvgaView()
        }
        imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(ResizeOptions(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight()))
            .build()
        // The bitmap arrives through the subscriber once prefetching into the disk cache has
        // completed. All callbacks check isAlive before touching views.
        FrescoUtil.prefetchToDiskCache(imageRequest!!, object : BaseBitmapDataSubscriber(){
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if(!watcher.isEnded()){
                    logInfo("loadNetPicture success took ${watcher.end()}ms")
                }
                if(!isAlive){
                    return
                }
                hideSvgaView()
                if(BitmapUtil.isValid(bitmap)){
                    // The subscriber's bitmap is only valid during the callback, so an immutable
                    // copy is set instead. The copy keeps the bitmap's own config and falls back
                    // to ARGB_8888 when that config is null.
                    binding?.pictureIv?.setImageBitmap(bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })
                }
            }
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                logWarn("loadNetPicture failed -> ${dataSource.failureCause?.message}")
                if(!isAlive){
                    return
                }
                hideSvgaView()
                showCloseButton(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        // The retry reuses the same resized URL and animation flag, without
                        // running the existence check again.
                        loadNetPicture(url, isAnimation)
                    }
                })
            }
            override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                if(!isAlive){
                    return
                }
                if(!isAnimation){
                    return
                }
                val p = dataSource.progress
                // A progress of 0.5 steps the animation to 50%. Values at or below 0.02 are
                // skipped.
                if (p > 0.02) {
                    setSvgaProgress(p.toDouble())
                }
            }
        })
    }

    private fun showSvgaView(){
        if(svgaImageView == null){
            // The first call inflates the stub, which shows the view. Later calls only toggle
            // visibility. Until inflation, setSvgaProgress and hideSvgaView do nothing.
            svgaImageView = binding?.svgaStub?.viewStub?.inflate() as SVGAImageView?
        }else{
            svgaImageView?.visibility = View.VISIBLE
        }
    }

    private fun setSvgaProgress(progress: Double){
        svgaImageView?.stepToPercentage(progress, false);
    }

    private fun hideSvgaView(){
        svgaImageView?.visibility = View.GONE
    }

    private fun showCloseButton(listener: ViewClickListener){
        if(closeButton == null){
            // The stub is inflated once. The listener is replaced on every call, so the button
            // always retries the most recent failed load.
            closeButton = binding?.closeButtonStub?.viewStub?.inflate() as ImageView?
        }
        closeButton?.visibility = View.VISIBLE
        closeButton?.setOnClickListener(listener)
    }

    private fun hideCloseButton(){
        closeButton?.visibility = View.GONE
    }
}
