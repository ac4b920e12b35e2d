/*
 * A friend entry for an indexable list that uses username as its index field. Reading the index
 * throws if username is null, and setting it overwrites username. The pinyin passed in is stored
 * only for toString.
 */
package me.vidu.mobile.bean.contacts

import com.solrinix.aar.indexablelayout.IndexableEntity

import me.vidu.mobile.bean.user.BaseUserInfo

class Friend : BaseUserInfo(), IndexableEntity {

    private var pinyin: String? = null

    override fun getFieldIndexBy(): String {
        return username!!
    }

    override fun setFieldIndexBy(value: String) {
        username = value
    }

    override fun setFieldPinyinIndexBy(pinyin: String) {
        this.pinyin = pinyin
    }

    override fun toString(): String {
        return "Friend(pinyin=${pinyin}, fieldIndexBy=${username})"
    }

}
