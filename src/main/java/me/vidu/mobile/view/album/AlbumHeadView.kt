package me.vidu.mobile.view.album

import android.content.Context
import android.util.AttributeSet
import android.view.View
import density.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout

/**
 *Description: 相册列表head view
 */
class AlbumHeadView : BaseConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getVTag(): String =
        "AlbumHeadView"
    override fun getLayoutResource(): Int =
        R.layout.view_album_head

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        setBackgroundColor(resolveColor(R.color.color_f0f0f0_222331))
        // Posted because initView runs inside the constructor, when layoutParams is still null; it
        // is set only after a parent adds this view.
        post {
            adjustHeight()
        }
    }

    private fun adjustHeight() {
        // Overrides the height from the layout XML with 32dp converted to pixels.
        layoutParams = layoutParams.apply {
            height = DensityUtil.dp(32f)
        }
    }

    companion object
}
