/*
 * Extends BaseUserInfo with createdTime, zero by default, and nullable dateText; toString omits
 * inherited fields.
 */
package me.vidu.mobile.bean.contacts

import me.vidu.mobile.bean.user.BaseUserInfo

class Visitor : BaseUserInfo() {
    var createdTime = 0L
    var dateText: String? = null

    override fun toString(): String {
        return "Visitor(createdTime=$createdTime, dateText=$dateText)"
    }
}
