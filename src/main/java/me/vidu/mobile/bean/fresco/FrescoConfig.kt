/*
 * Mutable settings object describing how one image should be loaded and shown: source URLs, OSS
 * and resize dimensions, rounding, scaling, placeholder and overlay resources, post-processors and
 * a load listener. Callers build it through setters that return the same instance, so calls can be
 * chained, and read values back through the getters. Nothing here validates values or reconciles
 * fields against each other. Unset numbers stay 0, flags stay false and references stay null. The
 * one exception is quality, which starts at 80.
 */
package me.vidu.mobile.bean.fresco

import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils

class FrescoConfig {

    /** 图片加载监听 */
    private var _controllerListener: BaseControllerListener<in ImageInfo>? = null

    /** 圆角大小 */
    private var _cornerRadius = 0f

    /** 低质量URL */
    private var _lowQualityUrl: String? = null

    /** OSS图片的高度 */
    private var _ossHeight = 0

    /** OSS图片的宽度 */
    private var _ossWidth = 0

    /** 覆盖图 */
    private var _overlayImage = 0

    /** 占位图 */
    private var _placeholderResId = 0

    /** 图片处理器列表 */
    private var _processorList: MutableList<com.facebook.imagepipeline.request.Postprocessor>? = null

    /** 调整大小高度 */
    private var _resizeHeight = 0

    /** 调整大小宽度 */
    private var _resizeWidth = 0

    /** 圆角边框颜色 */
    private var _roundingBorderColor = 0

    /** 圆角边框宽度 */
    private var _roundingBorderWidth = 0f

    /** 缩放类型 */
    private var _scaleType: ScalingUtils.ScaleType? = null

    /** URL地址 */
    private var _url: String? = null

    /** 是否自动播放动画 */
    private var _isAutoPlayAnim = false

    /** 是否使用圆形裁剪 */
    private var _isCircleCrop = false

    /** 是否使用圆角变换 */
    private var _isCornerTransform = false

    /** 是否使用OSS处理 */
    private var _isOssProcess = false

    /** 图像质量 */
    private var _quality = 80

    /**
     * 添加处理器
     *
     * @param processor 处理器
     * @return [FrescoConfig]
     */
    fun addProcessor(processor: com.facebook.imagepipeline.request.Postprocessor?): FrescoConfig {
        // A null processor is ignored and the config comes back unchanged, so callers can pass an
        // optional processor without checking it first.
        if (processor == null) {
            return this
        }
        // The list is created lazily on the first non-null processor, so getProcessorList stays
        // null until then; addProcessor(null) alone leaves it null.
        if (_processorList == null) {
            _processorList = ArrayList()
        }
        // Appends in call order and keeps duplicates; if setProcessorList supplied the list, this
        // adds to that same caller-owned list.
        _processorList?.add(processor)
        return this
    }

    /**
     * Hands back the stored listener under the wider ControllerListener type; the setter accepts
     * only BaseControllerListener.
     */
    fun getControllerListener(): ControllerListener<in ImageInfo>? {
        return _controllerListener
    }

    fun getCornerRadius(): Float {
        return _cornerRadius
    }

    fun getLowQualityUrl(): String? {
        return _lowQualityUrl
    }

    fun getOssHeight(): Int {
        return _ossHeight
    }

    fun getOssWidth(): Int {
        return _ossWidth
    }

    fun getOverlayImage(): Int {
        return _overlayImage
    }

    fun getPlaceholderResId(): Int {
        return _placeholderResId
    }

    /**
     * Returns the internal list itself under a read-only type, so processors added later through
     * addProcessor also appear in a list obtained earlier.
     */
    fun getProcessorList(): List<com.facebook.imagepipeline.request.Postprocessor>? {
        return _processorList
    }

    /**
     * Returns 80 when setQuality was never called; no range is enforced on any value passed in.
     */
    fun getQuality(): Int {
        return _quality
    }

    fun getResizeHeight(): Int {
        return _resizeHeight
    }

    fun getResizeWidth(): Int {
        return _resizeWidth
    }

    fun getRoundingBorderColor(): Int {
        return _roundingBorderColor
    }

    fun getRoundingBorderWidth(): Float {
        return _roundingBorderWidth
    }

    fun getScaleType(): ScalingUtils.ScaleType? {
        return _scaleType
    }

    fun getUrl(): String? {
        return _url
    }

    fun isAutoPlayAnim(): Boolean {
        return _isAutoPlayAnim
    }

    fun isCircleCrop(): Boolean {
        return _isCircleCrop
    }

    fun isCornerTransform(): Boolean {
        return _isCornerTransform
    }

    fun isOssProcess(): Boolean {
        return _isOssProcess
    }

    /**
     * This setter, like the others below, just stores its argument and returns this without
     * checks, so values such as negative sizes pass through unchanged.
     */
    fun setAutoPlayAnim(isAutoPlayAnim: Boolean): FrescoConfig {
        _isAutoPlayAnim = isAutoPlayAnim
        return this
    }

    /**
     * Independent of setCornerTransform; both flags can be true at once because this class does
     * not reconcile them.
     */
    fun setCircleCrop(isCircleCrop: Boolean): FrescoConfig {
        _isCircleCrop = isCircleCrop
        return this
    }

    fun setControllerListener(controllerListener: BaseControllerListener<in ImageInfo>?): FrescoConfig {
        _controllerListener = controllerListener
        return this
    }

    /**
     * Stored whether or not corner transform is enabled; setting a radius alone does not turn that
     * flag on.
     */
    fun setCornerRadius(cornerRadius: Float): FrescoConfig {
        _cornerRadius = cornerRadius
        return this
    }

    fun setCornerTransform(isCornerTransform: Boolean): FrescoConfig {
        _isCornerTransform = isCornerTransform
        return this
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot sit in the middle of a chained call
     * and must be called as its own statement.
     */
    fun setLowQualityUrl(lowQualityUrl: String?) {
        _lowQualityUrl = lowQualityUrl
    }

    /**
     * Only stores the height; the isOssProcess flag is separate and is never derived from these
     * dimensions.
     */
    fun setOssHeight(ossHeight: Int): FrescoConfig {
        _ossHeight = ossHeight
        return this
    }

    fun setOssProcess(isOssProcess: Boolean): FrescoConfig {
        _isOssProcess = isOssProcess
        return this
    }

    fun setOssWidth(ossWidth: Int): FrescoConfig {
        _ossWidth = ossWidth
        return this
    }

    fun setOverlayImage(overlayImage: Int): FrescoConfig {
        _overlayImage = overlayImage
        return this
    }

    fun setPlaceholderResId(placeholderResId: Int): FrescoConfig {
        _placeholderResId = placeholderResId
        return this
    }

    /**
     * Keeps the given list by reference, replacing any list built by addProcessor. Passing null
     * clears the processors, and a later addProcessor then starts a fresh list.
     */
    fun setProcessorList(processorList: MutableList<com.facebook.imagepipeline.request.Postprocessor>?): FrescoConfig {
        _processorList = processorList
        return this
    }

    fun setQuality(quality: Int): FrescoConfig {
        _quality = quality
        return this
    }

    fun setResizeHeight(resizeHeight: Int): FrescoConfig {
        _resizeHeight = resizeHeight
        return this
    }

    fun setResizeWidth(resizeWidth: Int): FrescoConfig {
        _resizeWidth = resizeWidth
        return this
    }

    fun setRoundingBorderColor(roundingBorderColor: Int): FrescoConfig {
        _roundingBorderColor = roundingBorderColor
        return this
    }

    fun setRoundingBorderWidth(roundingBorderWidth: Float): FrescoConfig {
        _roundingBorderWidth = roundingBorderWidth
        return this
    }

    fun setScaleType(scaleType: ScalingUtils.ScaleType?): FrescoConfig {
        _scaleType = scaleType
        return this
    }

    fun setUrl(url: String?): FrescoConfig {
        _url = url
        return this
    }

    /**
     * Prints every field, including the listener and the processor list, which are rendered
     * through their own toString.
     */
    override fun toString(): String {
        return "FrescoConfig(url=$_url, lowQualityUrl=$_lowQualityUrl, ossWidth=$_ossWidth, ossHeight=$_ossHeight" +
                ", resizeWidth=$_resizeWidth, resizeHeight=$_resizeHeight, isOssProcess=$_isOssProcess, " +
                "isCircleCrop=$_isCircleCrop, isCornerTransform=$_isCornerTransform, cornerRadius=$_cornerRadius, " +
                "processorList=$_processorList," +
                " quality=$_quality, isAutoPlayAnim=$_isAutoPlayAnim, controllerListener=$_controllerListener, " +
                "scaleType=$_scaleType, placeholderResId=$_placeholderResId, roundingBorderWidth=$_roundingBorderWidth, " +
                "roundingBorderColor=$_roundingBorderColor, overlayImage=$_overlayImage)"
    }

}
