/*
 * Holds one country's dialing entry, and its English name is the field that the IndexableEntity
 * getter and setter read and write.
 */
package me.vidu.mobile.bean.phone

import com.solrinix.aar.indexablelayout.IndexableEntity

data class AreaCode(

    /**
     * 英文
     */
    var en: String,
    /**
     * 中文
     */
    var cn: String,
    /**
     * 区号，如86、852
     */
    var code: String,
    /**
     * 两个字母，如CN
     */
    var iso: String?,
    /**
     * 国家国旗icon
     */
    var iconUrl: String

) : IndexableEntity {
    private var pinyin: String? = null


    override fun getFieldIndexBy(): String {
        return en
    }

    override fun setFieldIndexBy(value: String) {
        this.en = value
    }

    override fun setFieldPinyinIndexBy(pinyin: String) {
        this.pinyin = pinyin
    }

    /**
     * Removes every "$" from the English name before it is shown, so "$China" becomes "China".
     */
    fun getShowCountryName() = getFieldIndexBy().replace("$", "")
}
