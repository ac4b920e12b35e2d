/*
 * Sends text or voice content to the translation endpoints and delivers each result in one of two
 * ways. translateText and translateVoice tag the result with the caller's messageId and post it to
 * a LiveData, so the UI can match it to its message. translateMessage instead writes the
 * translation into the stored message. The text calls pass the context and the message_translating
 * string to ProgressSubscriber, while the voice call passes neither, and none overrides
 * onApiError.
 */
package me.vidu.mobile.viewmodel.message

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.R
import me.vidu.mobile.bean.textchat.TranslateTextResult
import me.vidu.mobile.bean.textchat.TranslateVoiceResult
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.viewmodel.base.BaseViewModel

class TranslateViewModel : BaseViewModel() {

    val translateTextResult = MutableLiveData<TranslateTextResult>()
    val translateVoiceResult = MutableLiveData<TranslateVoiceResult>()


    fun translateText(context: Context?, sourceUid: String, messageId: String, content: String) {
        ApiClient.service.translateText(
            sourceUid,
            content
        ).compose(SchedulerTransformer.io()).compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<TranslateTextResult>(
                context,
                R.string.message_translating
            ) {
                public override fun onSuccess(result: TranslateTextResult) {
                    // 设置id
                    result.messageId = messageId
                    translateTextResult.value = result
                }
            })
    }

    fun translateMessage(context: Context?, message: DbMessage) {
        // A null ownerId or content is sent as an empty string, but the save uses ownerId!!, so a
        // message with a null ownerId throws once the translation arrives. The stored row is
        // addressed by localId.
        ApiClient.service.translateText(
            message.ownerId.orEmpty(),
            message.content.orEmpty()
        ).compose(SchedulerTransformer.io()).compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<TranslateTextResult>(
                context,
                R.string.message_translating
            ) {
                public override fun onSuccess(result: TranslateTextResult) {
                    MessageRepository.showTranslation(
                        message.ownerId!!,
                        message.localId,
                        result.translation
                    )
                }
            })
    }

    fun translateVoice(sourceUid: String, messageId: String, content: String) {
        ApiClient.service.translateVoice(
            sourceUid,
            content
        ).compose(SchedulerTransformer.io()).compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<TranslateVoiceResult>() {
                public override fun onSuccess(result: TranslateVoiceResult) {
                    // 设置id
                    result.messageId = messageId
                    translateVoiceResult.value = result
                }
            })
    }

    public override val vTag: String
        get() = "TranslateViewModel"

    companion object
}
