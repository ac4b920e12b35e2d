/*
 * Forwards the userInfo attribute to UserInfoView.setUserInfo. A null value from the layout fails
 * Kotlin's non-null parameter check.
 */
package app.binding

import androidx.databinding.BindingAdapter
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.view.user.UserInfoView

object UserInfoBinding {

    @BindingAdapter("userInfo")
    @JvmStatic
    fun bindUserInfo(userInfoView: UserInfoView, userInfo: BaseUserInfo) {
        userInfoView.setUserInfo(userInfo)
    }

}
