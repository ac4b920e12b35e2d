package app.fresco

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.DrawableRes
import com.facebook.drawee.controller.BaseControllerListener
import app.logger.LogManager
import app.util.ResourceHelper
import com.facebook.cache.common.CacheKey
import com.facebook.common.internal.Predicate
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import me.vidu.mobile.bean.fresco.FrescoConfig
import com.facebook.common.executors.CallerThreadExecutor
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stateless helpers around the global Fresco image pipeline: building requests from a
 * FrescoConfig, binding them to SimpleDraweeView instances, evicting cache entries, checking disk
 * cache presence and prefetching bitmaps.
 */
object FrescoUtil {

    /**
     * Single-method callback used by checkImageExists; it receives false both when the image is
     * absent and when the lookup fails.
     */
    interface ResultCallback {
        fun onResult(value: Boolean)
    }

    /**
     * The isPaused check means pause() is only called on a running pipeline, so repeated calls
     * from scroll handlers leave the state unchanged.
     */
    fun pauseRequests() {
        if (!Fresco.getImagePipeline().isPaused) {
            Fresco.getImagePipeline().pause()
        }
    }

    /**
     * Mirror of pauseRequests: resume() runs only when the pipeline is paused.
     */
    fun resumeRequests() {
        if (Fresco.getImagePipeline().isPaused) {
            Fresco.getImagePipeline().resume()
        }
    }

    /**
     * 拉取解码后的图片
     *
     * @param imageRequest 图片请求
     * @param subscriber 回调
     */
    fun prefetchToDiskCache(imageRequest: ImageRequest, subscriber: BaseBitmapDataSubscriber) {
        // This decodes the image into the pipeline's caches rather than fetching only encoded
        // bytes; CallerThreadExecutor delivers the subscriber callbacks on whichever thread
        // produced the result, so the subscriber must not assume the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, ResourceHelper.callerContext())
            .subscribe(subscriber, CallerThreadExecutor.getInstance())
    }

    /**
     * 通知 从bitmap cache 移除
     *
     * @param request 图片请求
     */
    fun evictFromBitmapCache(request: ImageRequest) {
        LogManager.info("FrescoUtil", "evictFromBitmapCache -> " + request.sourceUri)
        // The pipeline's getCacheKey gives the decoded-bitmap key for this request; a null key
        // means there is nothing to look up, and nothing is evicted.
        val cacheKey: CacheKey? = Fresco.getImagePipeline().getCacheKey(request, ResourceHelper.callerContext())
        if (cacheKey != null) {
            // removeAll walks the memory cache and drops every entry whose key equals cacheKey,
            // using the equality predicate from cacheKeyMatcher.
            Fresco.getImagePipelineFactory().bitmapMemoryCache.removeAll(cacheKeyMatcher(cacheKey))
        }
    }

    /**
     * 通知从 encoded image cache 移除
     *
     * @param request 图片请求
     */
    fun evictFromEncodedCache(request: ImageRequest) {
        LogManager.info("FrescoUtil", "evictFromEncodedCache -> " + request.sourceUri)
        // Encoded entries use a different key than decoded bitmaps, so this asks the default
        // factory for the encoded key instead of reusing the pipeline's bitmap key.
        val cacheKey: CacheKey? = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, ResourceHelper.callerContext())
        if (cacheKey != null) {
            Fresco.getImagePipelineFactory().encodedMemoryCache.removeAll(cacheKeyMatcher(cacheKey))
        }
    }

    /**
     * 错误信息
     *
     * @param dataSource 错误数据源
     * @return 错误详情
     */
    fun getErrorMessage(dataSource: DataSource<*>?): String? {
        // Returns "" when there is no data source or no failure cause, but null when a cause
        // exists without a message, so callers see both forms.
        return if (dataSource != null && dataSource.failureCause != null) {
            dataSource.failureCause?.message
        } else ""
    }

    /**
     * 构建图片请求
     *
     * @param config 图片配置
     */
    fun getImageRequest(config: FrescoConfig): ImageRequest? {
        LogManager.info("FrescoUtil", "ossWidth(${config.getOssWidth()}) ossHeight(${config.getOssHeight()}) resizeWidth(${config.getResizeWidth()}) resizeHeight(${config.getResizeHeight()})")
        var url: String? = config.getUrl()
        // Null or empty URLs give no request at all; loadImage then leaves the view's current
        // controller in place.
        if (url.isNullOrEmpty()) {
            LogManager.error("FrescoUtil", "getImageRequest failed -> url is empty")
            return null
        }
        // OSS resize parameters are appended only to http(s) URLs containing "/data/static/", and
        // only when both OSS dimensions are positive; for example width 200, height 100 and
        // quality 80 append "?x-oss-process=image/resize,m_fill,w_200,h_100/quality,Q_80".
        if (config.isOssProcess() && isStaticPath(url)) {
            if (config.getOssWidth() > 0 && config.getOssHeight() > 0) {
                url = "$url?x-oss-process=image/resize,m_fill,w_${config.getOssWidth()},h_${config.getOssHeight()}"
                if (config.getQuality() > 0) {
                    url += "/quality,Q_${config.getQuality()}"
                }
            }
        }
        LogManager.info("FrescoUtil", "url(${url})")
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        // Decode-time resizing is independent of the OSS server-side resize; it applies only when
        // both resize dimensions are positive, otherwise the image decodes at full size.
        if (config.getResizeWidth() > 0 && config.getResizeHeight() > 0) {
            builder.setResizeOptions(ResizeOptions(config.getResizeWidth(), config.getResizeHeight()))
        }
        if (!config.getProcessorList().isNullOrEmpty()) {
            // Two or more processors are wrapped into one combined postprocessor, added in list
            // order; Fresco accepts only a single postprocessor per request.
            if (config.getProcessorList()!!.size > 1) {
                val factory = jp.wasabeef.fresco.processors.CombinePostProcessors.Builder()
                for (processor in config.getProcessorList()!!) {
                    factory.add(processor)
                }
                builder.setPostprocessor(factory.build())
            } else {
                // With exactly one processor it is set directly, without the combining wrapper.
                builder.setPostprocessor(config.getProcessorList()!![0])
            }
        }
        return builder.build()
    }

    /**
     * 加载图片
     *
     * @param simpleDraweeView 视图
     * @param config 图片配置
     * @return ImageRequest
     */
    fun loadImage(simpleDraweeView: SimpleDraweeView, config: FrescoConfig): ImageRequest? {
        // The hierarchy is configured before the request is built, so scale type, placeholder,
        // rounding and overlay change even when the URL is empty and no new request is attached.
        applyConfigToHierarchy(simpleDraweeView.hierarchy, config)
        val imageRequest = getImageRequest(config)
        // The returned request lets callers later pass the same request to evictFromBitmapCache or
        // evictFromEncodedCache.
        if (imageRequest != null) {
            val controller = buildController(imageRequest, simpleDraweeView.controller, config)
            simpleDraweeView.controller = controller
        }
        return imageRequest
    }

    /**
     * 展示网络图片
     *
     * @param simpleDraweeView 视图
     * @param assetPath 资源路径
     * @param autoPlay 是否自动播放动画
     */
    fun showNetImage(simpleDraweeView: SimpleDraweeView, assetPath: String, autoPlay: Boolean = true) {
        val hierarchy = simpleDraweeView.hierarchy
        // A zero fade duration shows the image at once; the change stays on this view's hierarchy
        // for any later loads.
        hierarchy.setFadeDuration(0)
        val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(assetPath)).build()
        // Passing the view's current controller lets the builder reuse it instead of allocating a
        // new one for each call.
        simpleDraweeView.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setAutoPlayAnimations(autoPlay)
            .setOldController(simpleDraweeView.controller)
            .build() as PipelineDraweeController
    }

    /**
     * 展示资源图片
     *
     * @param simpleDraweeView 视图
     * @param resId 资源 id
     */
    fun showResImage(simpleDraweeView: SimpleDraweeView, @DrawableRes resId: Int) {
        val hierarchy = simpleDraweeView.hierarchy
        hierarchy.setFadeDuration(0)
        // Resource images use the same controller path as network images but leave animation
        // autoplay at the builder's default.
        val imageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId).build()
        simpleDraweeView.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest)
            .setOldController(simpleDraweeView.controller)
            .build() as PipelineDraweeController
    }

    /**
     * 检查 缓存的图片是否存在
     *
     * @param url 图片 path、 url
     * @param callback  回调
     */
    fun checkImageExists(url: String?, callback: ResultCallback?) {
        // For a null or empty URL the method returns immediately and the callback is never
        // invoked.
        if (url.isNullOrEmpty()) {
            return
        }
        // isInDiskCache checks asynchronously; with CallerThreadExecutor the callback runs on the
        // thread that completes the lookup.
        Fresco.getImagePipeline().isInDiskCache(Uri.parse(url)).subscribe(object : BaseDataSubscriber<Boolean>() {
            override fun onNewResultImpl(dataSource: DataSource<Boolean>) {
                // A missing Boolean result is treated as not cached.
                if (dataSource.result == null) {
                    callback?.onResult(false)
                } else {
                    callback?.onResult(dataSource.result!!)
                }
            }

            override fun onFailureImpl(dataSource: DataSource<Boolean>) {
                callback?.onResult(false)
            }
        }, CallerThreadExecutor.getInstance())
    }

    /**
     * 预拉取bitmap图片
     *
     * @param imageRequests 拉取列表
     * @param callback 回调
     */
    fun prefetchToBitmapCache(imageRequests: List<ImageRequest>, callback: ((List<Bitmap>) -> Unit)?) {
        try {
            // Counts finished requests, success or failure, across callbacks that can arrive on
            // different threads; the callback fires when the count reaches the list size, so an
            // empty list never triggers it.
            val integer = AtomicInteger(0)
            val list = ArrayList<Bitmap>()
            for (request in imageRequests) {
                Fresco.getImagePipeline()
                    .fetchDecodedImage(request, ResourceHelper.callerContext())
                    .subscribe(object : BaseBitmapDataSubscriber() {
                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            synchronized(list) {
                                if (bitmap != null) {
                                    // The pipeline's bitmap is only valid during this callback, so
                                    // an immutable copy is kept; the ARGB_8888 fallback covers
                                    // bitmaps whose config is null.
                                    val copy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                                    if (copy != null) {
                                        list.add(copy)
                                    }
                                }
                            }
                            // A request counts as done even when its bitmap or copy is null; for
                            // example with three requests where one fails, the callback receives
                            // two bitmaps once the third finishes.
                            if (integer.addAndGet(1) == imageRequests.size) {
                                callback?.invoke(list)
                            }
                        }

                        // Failures are logged and counted so that one bad request does not stop
                        // the callback for the rest.
                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage?>?>) {
                            LogManager.error("FrescoUtil", "prefetchToBitmapCache failed -> ${getErrorMessage(dataSource)}")
                            if (integer.addAndGet(1) == imageRequests.size) {
                                callback?.invoke(list)
                            }
                        }
                    }, CallerThreadExecutor.getInstance())
            }
        } catch (e: Exception) {
            LogManager.error("FrescoUtil", "prefetchToBitmapCache failed -> ${e.message}")
        }
    }

    /**
     * 是否是一个 http 请求
     *
     * @param path 路径
     * @return true 是、false 不是
     */
    fun isHttpUrl(path: String): Boolean {
        return path.startsWith("http://") || path.startsWith("https://")
    }

    /**
     * 是否是一个指向静态资源的 http 地址
     *
     * @param path 路径
     * @return true 是、false 不是
     */
    private fun isStaticPath(path: String): Boolean {
        // Decides whether getImageRequest may append OSS processing parameters.
        return path.isNotEmpty() && isHttpUrl(path) && path.contains("/data/static/")
    }

    /**
     *  Fresco cache key 匹配
     *
     * @param cacheKey 缓存key
     * @return  Predicate<CacheKey>
     */
    private fun cacheKeyMatcher(cacheKey: CacheKey): Predicate<CacheKey> {
        // Wraps the equality check as a Fresco Predicate so it can be passed to a cache's
        // removeAll.
        return Predicate<CacheKey> { key -> matchesCacheKey(cacheKey, key) }
    }

    /**
     *  Fresco cache key 匹配
     *
     * @param cacheKey 缓存key
     * @param key 对应的key
     * @return  是否匹配
     */
    private fun matchesCacheKey(cacheKey: CacheKey, key: CacheKey): Boolean {
        // Relies on CacheKey equality, so only entries with an equal key match, not keys for other
        // sizes or variants of the same URL.
        return key == cacheKey
    }

    /**
     * 构建Drawee控制器并配置回调监听器
     *
     * 功能说明：
     * 该方法用于构建适用于Fresco图片加载框架的控制器，主要功能和配置包括：
     * - 支持低分辨率图作为临时缩略图加载
     * - 配置主图片请求
     * - 禁用点击重试功能
     * - 控制图片动画是否自动播放
     * - 传入旧的控制器
     * - 自定义或默认的控制器监听器，默认监听器记录加载失败
     *
     * @param request     主要的图片请求对象，包含要加载的资源路径等信息
     * @param oldController 旧的控制器实例
     * @param config      包含低质量URL、是否自动播放动画及监听器等配置项
     *
     * @return 返回构建好的 [AbstractDraweeController] 实例，可直接绑定至 SimpleDraweeView
     */
    private fun buildController(
        request: ImageRequest,
        oldController: DraweeController?,
        config: FrescoConfig,
    ): AbstractDraweeController<*, *> {
        val builder = Fresco.newDraweeControllerBuilder()
        // 如果存在低清晰度的占位图URL，则设置低分辨率请求，用于快速预览
        if (!config.getLowQualityUrl().isNullOrEmpty()) {
            // The low-resolution request is shown first and replaced when the main request
            // completes.
            builder.setLowResImageRequest(ImageRequest.fromUri(config.getLowQualityUrl())!!)
        }
        builder.setImageRequest(request)
        // With tap-to-retry disabled, a failed load stays in the failure state instead of waiting
        // for a tap.
        builder.setTapToRetryEnabled(false)
        builder.setAutoPlayAnimations(config.isAutoPlayAnim())
        // 传入旧控制器
        builder.setOldController(oldController)
        // 设置监听器
        if (config.getControllerListener() != null) {
            // A listener supplied in the config replaces the default one entirely, so failures are
            // no longer logged here.
            builder.setControllerListener(config.getControllerListener())
        } else {
            // 默认监听器，记录加载失败
            builder.setControllerListener(object : BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                // Only failures are handled; all other controller events use the base listener's
                // empty implementations.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    LogManager.error("FrescoUtil", "showNetImage failed -> url(${config.getUrl()}) reason(${throwable?.message ?: "null"})")
                }
            })
        }
        return builder.build()
    }

    /**
     * 应用 FrescoConfig 配置到 GenericDraweeHierarchy
     *
     * 此方法用于根据提供的 FrescoConfig 对象动态调整 GenericDraweeHierarchy 的外观和行为。
     * 主要处理以下方面：
     * - 设置图片的缩放类型（ScaleType）
     * - 配置占位图资源
     * - 应用圆角或圆形裁剪效果，包括边框样式
     * - 设置覆盖层图像（overlay）
     *
     * @param hierarchy 要配置的 GenericDraweeHierarchy 对象，可为空，若为空则不进行任何修改
     * @param config 包含图片加载和展示相关配置的 FrescoConfig 对象，用于决定如何设置 hierarchy 属性
     */
    private fun applyConfigToHierarchy(hierarchy: GenericDraweeHierarchy?, config: FrescoConfig) {
        // 设置图片缩放类型，若未指定则使用默认缩放类型
        if (config.getScaleType() != null) {
            // CENTER_CROP is applied when no scale type is given, so a reused view never keeps a
            // scale type from an earlier config.
            hierarchy?.setActualImageScaleType(config.getScaleType())
        } else {
            hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
        }
        // 设置占位图资源，当真实图像未加载前显示
        if (config.getPlaceholderResId() != 0) {
            // With resource id 0 the placeholder is left untouched, so any earlier placeholder on
            // a reused view stays.
            hierarchy?.setPlaceholderImage(config.getPlaceholderResId(), ScalingUtils.ScaleType.CENTER_CROP)
        }
        // 配置圆形裁剪效果
        if (config.isCircleCrop()) {
            // 创建圆形裁剪参数
            val params = RoundingParams.asCircle()
            // 设置边框宽度（如果有指定）
            if (config.getRoundingBorderWidth() > 0F) {
                params.setBorderWidth(config.getRoundingBorderWidth())
            }
            // 设置边框颜色（如果有指定）
            if (config.getRoundingBorderColor() != 0) {
                params.setBorderColor(config.getRoundingBorderColor())
            }
            // 应用圆形裁剪效果
            hierarchy?.roundingParams = params
        }
        // 配置圆角裁剪效果，若同时开启圆形裁剪则覆盖其设置
        if (config.isCornerTransform()) {
            // Border width and colour are set only when positive or nonzero, leaving the
            // RoundingParams defaults otherwise.
            val params = RoundingParams.fromCornersRadius(config.getCornerRadius())
            // 如果有边框宽度且大于0，则设置边框宽度
            if (config.getRoundingBorderWidth() > 0F) {
                params.setBorderWidth(config.getRoundingBorderWidth())
            }
            // 如果有边框颜色，则设置边框颜色
            if (config.getRoundingBorderColor() != 0) {
                params.setBorderColor(config.getRoundingBorderColor())
            }
            //应用圆角裁剪
            hierarchy?.roundingParams = params
        }
        // 设置覆盖层图像
        if (config.getOverlayImage() != 0) {
            // A zero overlay id clears any overlay instead of leaving it unchanged, so a reused
            // view does not keep an overlay from a previous config.
            hierarchy?.setOverlayImage(androidx.core.content.ContextCompat.getDrawable(ResourceHelper.getContext(), config.getOverlayImage()))
        } else {
            // 清除覆盖层图像
            hierarchy?.setOverlayImage(null)
        }
    }
}
