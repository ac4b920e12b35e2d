/*
 * Maps one error code from the anchor info form to the backgrounds and text colors of the form's
 * three items, so a view can read them as properties. Every getter compares the stored code with
 * one fixed value per item: 10012 for the nickname, 10002 for the birthday and 10013 for the
 * biography. Only a match gives the error style, so a null code or any other code leaves all items
 * in the normal style. Each value is looked up again through ResourceHelper on every read, and the
 * code is assigned only in the constructor.
 */
package me.vidu.mobile.bean.anchor

import android.graphics.drawable.Drawable
import app.R
import app.util.ResourceHelper
import java.util.Observable

/**
 * 主播信息待完善页面每一项对应的错误提示显示状态
 */
class AnchorInfoErrorCode : Observable {
    /**
     * Null means no error. It stays null when the no-argument constructor is used.
     */
    private var errorCode: Int? = null

    /**
     * @param errorCode 对应的错误码，为空时代表正常
     */
    constructor(errorCode: Int?) {
        this.errorCode = errorCode
    }

    constructor()

    /**
     * The non-null assertion throws if the helper returns null for the chosen drawable. The other
     * drawable getters below also assert, except the birthday number background.
     */
    val nicknameNumBackground: Drawable
        /**
         * 昵称项左侧数字背景
         */
        get() = ResourceHelper.getDrawable(
            if (errorCode == null || errorCode != 10012) R.drawable.anchor_info_commit_num_style else R.drawable.anchor_info_commit_num_error_style
        )!!

    val nicknameItemBackground: Drawable
        /**
         * 昵称项的背景
         */
        get() = ResourceHelper.getDrawable(
            if (errorCode == null || errorCode != 10012) R.drawable.anchor_info_commit_item_normal_style else R.drawable.anchor_info_commit_item_error_style
        )!!

    /**
     * For example, code 10012 selects the error color, while 10002 or null selects the basic black
     * color.
     */
    val nicknameTipTextColor: Int
        /**
         * 昵称项提示语的文字颜色
         */
        get() = ResourceHelper.getColor(
            if (errorCode == null || errorCode != 10012) R.color.lb_basic_black else R.color.default_color
        )

    /**
     * Unlike the other drawable getters, this one returns the helper's result without asserting
     * non-null, so callers must handle a null value.
     */
    val birthdayNumBackground: Drawable?
        /**
         * 生日项左侧数字背景
         */
        get() = ResourceHelper.getDrawable(
            if (errorCode == null || errorCode != 10002) R.drawable.anchor_info_commit_num_style else R.drawable.anchor_info_commit_num_error_style
        )

    val birthdayItemBackground: Drawable
        /**
         * 生日项的背景
         */
        get() = ResourceHelper.getDrawable(
            if (errorCode == null || errorCode != 10002) R.drawable.anchor_info_commit_item_normal_style else R.drawable.anchor_info_commit_item_error_style
        )!!

    val birthdayTipTextColor: Int
        /**
         * 生日项提示语的文字颜色
         */
        get() = ResourceHelper.getColor(
            if (errorCode == null || errorCode != 10002) R.color.lb_basic_black else R.color.default_color
        )

    val biographyNumBackground: Drawable
        /**
         * 个人简介项左侧数字背景
         */
        get() = ResourceHelper.getDrawable(
            if (errorCode == null || errorCode != 10013) R.drawable.anchor_info_commit_num_style else R.drawable.anchor_info_commit_num_error_style
        )!!

    val biographyItemBackground: Drawable
        /**
         * 个人简介项的背景
         */
        get() = ResourceHelper.getDrawable(
            if (errorCode == null || errorCode != 10013) R.drawable.anchor_info_commit_item_normal_style else R.drawable.anchor_info_commit_item_error_style
        )!!

    val biographyTipTextColor: Int
        /**
         * 个人简介项提示语的文字颜色
         */
        get() = ResourceHelper.getColor(
            if (errorCode == null || errorCode != 10013) R.color.lb_basic_black else R.color.default_color
        )

    override fun toString(): String {
        return "AnchorInfoErrorCode(errorCode=$errorCode)"
    }
}
