/*
 * Message id plus translated text, open for subclassing.
 */
package me.vidu.mobile.bean.textchat

//文本翻译接口实体
open class TranslateTextResult(
    //消息id
    var messageId: String?,
    //译文
    var translation: String?
) {
    override fun toString(): String {
        // The name is literal, so subclasses without their own override also print as
        // TranslateTextResult.
        return "TranslateTextResult(messageId=$messageId, translation=$translation)"
    }
}
