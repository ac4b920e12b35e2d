/*
 * Loads the user's selfie videos and uploads new ones, reporting each result through LiveData.
 * loadVideoList turns the server list into exactly three slots and also publishes the list's
 * isFinish flag. uploadVideo sends one video URL with its slot index and publishes the returned
 * video. On an API error each call publishes null to its LiveData, and every subscription goes
 * into subscriptions.
 */
package me.vidu.mobile.viewmodel.video

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.video.SelfieVideo
import me.vidu.mobile.bean.video.SelfieVideoList
import me.vidu.mobile.bean.video.UploadSelfieVideoResult
import me.vidu.mobile.viewmodel.base.BaseViewModel

class SelfieVideoViewModel : BaseViewModel() {

    override val vTag: String get() = "SelfieVideoViewModel"

    val videoLiveData = MutableLiveData<SelfieVideo?>()

    val videoListLiveData = MutableLiveData<MutableList<SelfieVideo>?>()

    val finishLiveData = MutableLiveData<Boolean?>()

    fun loadVideoList() {
        val disposable = ApiClient.service.selfieVideos()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<SelfieVideoList>() {
                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    videoListLiveData.value = null
                }

                override fun onSuccess(result: SelfieVideoList) {
                    // Slot index i holds the video whose sort equals i + 1, marked videoType 2, or
                    // else a new empty SelfieVideo with videoType 0. For example, sorts 1 and 3
                    // give [video, placeholder, video]. Videos with a sort outside 1..3 are
                    // dropped, and for duplicate sorts find keeps the first.
                    val array = ArrayList<SelfieVideo>()
                    // Three slots: the uploaded video whose sort matches the slot, else an empty placeholder
                    for (index in 0..2) {
                        if (!result.videoList.isNullOrEmpty()) {
                            val video = result.videoList!!.find {
                                it.sort == index + 1
                            }
                            if (video != null) {
                                video.videoType = 2
                                // array already holds index items here, so adding at index
                                // appends, just like the placeholder branch.
                                array.add(index, video)
                                continue
                            }
                        }
                        val video = SelfieVideo()
                        video.videoType = 0
                        array.add(video)
                    }
                    // Set before the list, so an observer reacting to the list can already read
                    // this flag.
                    finishLiveData.value = result.isFinish
                    videoListLiveData.value = array
                }

            })
        disposable?.let { subscriptions.add(it) }
    }

    fun uploadVideo(context: Context, videoUrl: String, index: Int) {
        val disposable = ApiClient.service.uploadSelfieVideo(videoUrl, index)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<UploadSelfieVideoResult>(context) {
                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    videoLiveData.value = null
                }

                override fun onSuccess(result: UploadSelfieVideoResult) {
                    videoLiveData.value = result.video
                }

            })
        disposable?.let { subscriptions.add(it) }
    }
}
