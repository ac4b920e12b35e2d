/*
 * User info variant that replaces the diamonds/points background with a translucent gray rounded
 * drawable, asserting that it is non-null.
 */
package me.vidu.mobile.bean.gift

import android.graphics.drawable.Drawable
import app.util.ResourceHelper
import me.vidu.mobile.R
import me.vidu.mobile.bean.user.BaseUserInfo

class GiftRecordUser : BaseUserInfo() {

    override fun getDiamondsPointsBg(): Drawable =
        ResourceHelper.getDrawable(R.drawable.translucent_gray_4_5_corner_shape)!!

}
