package me.vidu.mobile.viewmodel.language

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.prefs.AppPreferences
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.language.SpeakLanguageList
import me.vidu.mobile.viewmodel.base.BaseViewModel
import util.JsonUtils

class LanguageViewModel : BaseViewModel() {

    val languageList = MutableLiveData<SpeakLanguageList?>()
    val languageListUpdates = MutableLiveData<SpeakLanguageList?>()
    val languageIds = MutableLiveData<List<String>?>()
    val messageSignal = MutableLiveData<Any?>()

    fun loadLanguages() {
        ApiClient.service.getFirstSetLanguages()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<SpeakLanguageList?>() {
                override fun onSuccess(list: SpeakLanguageList?) {
                    // A null reply and an empty langList are treated the same: the prompt flag is
                    // cleared and null is published.
                    if (list == null) {
                        AppPreferences.checkNeedSetSpeakLanguage = false
                        languageList.setValue(null)
                    } else {
                        if (!list.langList.isNullOrEmpty()) {
                            // The first entry is always removed before publishing. Observers see
                            // one entry fewer than the server sent, for example 5 becomes 4.
                            list.langList?.removeAt(0)
                            languageList.setValue(list)
                        } else {
                            AppPreferences.checkNeedSetSpeakLanguage = false
                            languageList.setValue(null)
                        }
                    }
                }

                override fun onApiError(throwable: ResponseException) {
                    throwable.setToast(false)
                    super.onApiError(throwable)
                }
            })
    }

    fun loadSpeakLanguages() {
        val subscription = ApiClient.service.getSpeakLanguages()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<SpeakLanguageList?>() {
                override fun onSuccess(list: SpeakLanguageList?) {
                    // Unlike loadLanguages, a null or empty reply publishes nothing here, so
                    // languageListUpdates keeps its previous value.
                    if (list != null && !list.langList.isNullOrEmpty()) {
                        list.langList?.removeAt(0)
                        languageListUpdates.setValue(list)
                    }
                }
            })
        subscription?.let { subscriptions.add(it) }
    }

    fun saveLanguages(context: Context?, ids: List<String>) {
        val languageIdsStr = JsonUtils.toJson(ids)
        ApiClient.service.updateLanguages(languageIdsStr)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any?>(context) {
                override fun onSuccess(data: Any?) {
                    languageIds.setValue(ids)
                    // The prompt flag is cleared only after the server accepts the IDs; a failed
                    // save leaves it set.
                    AppPreferences.checkNeedSetSpeakLanguage = false
                }

                override fun onApiError(throwable: ResponseException) {
                    super.onApiError(throwable)
                    // null is posted only as a signal that the save failed; languageIds is not
                    // changed.
                    messageSignal.setValue(null)
                }
            })
    }

    companion object

    override fun getVTag(): String = "LanguageViewModel"
}
