/*
 * Supplies banner pages to the bannerview library, with each page inflated from item_main_banner.
 * The adapter hands binding to BannerViewHolder. The holder loads the banner's imgUrl into its
 * SimpleDraweeView through FrescoUtil, at a size derived from the screen width.
 */
package me.vidu.mobile.adapter.banner

import android.view.View
import app.screen.DensityUtil
import app.fresco.FrescoUtil
import app.util.DeviceUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import me.vidu.mobile.R
import me.vidu.mobile.bean.banner.Banner
import me.vidu.mobile.bean.fresco.FrescoConfig
import kotlin.math.roundToInt

class BannerAdapter : BaseBannerAdapter<Banner, BannerAdapter.BannerViewHolder>() {

    override fun createViewHolder(itemView: View, viewType: Int): BannerViewHolder {
        return BannerViewHolder(itemView)
    }

    protected override fun bindData(holder: BannerViewHolder, data: Banner, position: Int, pageSize: Int) {
        holder.bindData(data, position, pageSize)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_main_banner
    }

    inner class BannerViewHolder(itemView: View) : BaseViewHolder<Banner>(itemView) {
        override fun bindData(data: Banner, position: Int, pageSize: Int) {
            // Width is the screen width less 32dp, and height is the width divided by 3.184,
            // rounded. On a 1080px screen where dpToPx(32f) returns 96, that gives 1080 - 96 = 984
            // and 984 / 3.184 ≈ 309.05, so 309.
            val width = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(32f)
            val height: Int = (width / 3.184f).roundToInt()
            // The same width and height are used for both the OSS processing size and the local
            // resize, with quality 40, a placeholder and corners of radius 16.
            FrescoUtil.loadImage(findView<View>(R.id.banner_iv) as SimpleDraweeView,
                    FrescoConfig().setUrl(data.imgUrl).setQuality(40)
                            .setOssProcess(true)
                            .setOssWidth(width)
                            .setOssHeight(height)
                            .setResizeWidth(width)
                            .setResizeHeight(height)
                            .setPlaceholderResId(R.mipmap.default_bg)
                            .setCornerTransform(true)
                            .setCornerRadius(16f)
            )
        }

    }
}
