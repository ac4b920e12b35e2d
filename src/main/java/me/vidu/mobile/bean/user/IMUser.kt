/*
 * A BaseUser carrying a vip flag, built by UserDetail.getIMUser.
 */
package me.vidu.mobile.bean.user

class IMUser : BaseUser() {
    var vip = false

    override fun toString(): String {
        return "IMUser(vip=$vip)${super.toString()}"
    }
}
