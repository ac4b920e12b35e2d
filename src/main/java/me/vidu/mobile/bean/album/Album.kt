/*
 * A serializable photo record in a private album, with two flags derived from its nullable status
 * code.
 */
package me.vidu.mobile.bean.album

import java.io.Serializable

/**
 * 私密相册单个照片对象
 */
class Album(url: String) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -32
        const val STATUS_WAIT_SUBMIT = 10 // 未提交
        const val STATUS_PUBLISHED = 20 // 已发布
    }

    /**
     * 照片的url
     */
    var url: String

    var id = 0

    /**
     * 私密相册的照片默认是未上锁，设置为true则上锁，设置为false则解锁
     */
    var locked = false

    /**
     * @return 10：未提交；20：已发布
     */
    var status: Int? = null

    /**
     * False when status is null or is any code other than 20. For example, status 10 gives false
     * here and true in isWaitSubmit.
     */
    val isPublished: Boolean
        get() = status != null && status == STATUS_PUBLISHED

    val isWaitSubmit: Boolean
        get() = status != null && status == STATUS_WAIT_SUBMIT

    init {
        this.url = url
    }

    override fun toString(): String {
        return "Album(url='$url', id=$id, locked=$locked, status=$status)"
    }

}
