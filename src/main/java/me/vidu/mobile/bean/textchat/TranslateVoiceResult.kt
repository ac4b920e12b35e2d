package me.vidu.mobile.bean.textchat

//语音翻译结果
class TranslateVoiceResult(
    messageId: String?,
    translation: String?
) : TranslateTextResult(messageId, translation) {
}
