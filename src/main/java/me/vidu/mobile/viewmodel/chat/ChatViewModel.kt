package me.vidu.mobile.viewmodel.chat

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.chat.private_.AgoraMediaToken
import me.vidu.mobile.viewmodel.base.BaseViewModel

class ChatViewModel : BaseViewModel() {

    val tokenLiveData = MutableLiveData<AgoraMediaToken>()

    /**
     * The refresh flag is copied onto the returned token so observers can tell a renewal from the
     * first fetch.
     */
    fun requestToken(roomNumber: String, refresh: Boolean = false) {
        val subscription = ApiClient.service.getMediaToken(roomNumber)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(TokenObserver(refresh, this))
        // A subscription is added only when one was returned.
        if (subscription != null) {
            subscriptions().add(subscription)
        }
    }

    private class TokenObserver(private val refresh:Boolean, val viewModel: ChatViewModel): ProgressSubscriber<AgoraMediaToken>() {
        override fun onSuccess(token: AgoraMediaToken) {
            token.refresh = refresh
            viewModel.tokenLiveData.value = token
        }
    }

    override fun logTag(): String = TAG

    companion object {
        private const val TAG = "ChatViewModel"
    }
}
