package me.vidu.mobile.viewmodel.matchcruiting

import androidx.lifecycle.MutableLiveData
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.util.ResourceHelper
import java.util.ArrayList
import me.vidu.mobile.R
import me.vidu.mobile.bean.recruiting.MatchPointBonus
import me.vidu.mobile.bean.recruiting.MatchPointBonusResult
import me.vidu.mobile.viewmodel.base.BaseViewModel

class MatchRecruitingViewModel : BaseViewModel() {
    private val pointsBonusLiveData = MutableLiveData<List<MatchPointBonus>>()

    override val tag: String
        get() = "MatchRecruitingViewModel"

    fun getPointsBonusLiveData(): MutableLiveData<List<MatchPointBonus>> {
        return pointsBonusLiveData
    }

    fun queryPointsBonus() {
        // Only onSuccess posts. On an error the LiveData keeps its previous value.
        ApiClient.service.queryPointsBonus()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MatchPointBonusResult>() {
                override fun onSuccess(data: MatchPointBonusResult) {
                    // The list always starts with two fixed entries, MatchPointBonus(1) and then
                    // the SMS market entry built with 0. Server items follow in their own order.
                    val results = ArrayList<MatchPointBonus>()
                    results.add(MatchPointBonus(1))
                    results.add(
                        MatchPointBonus(
                            0,
                            ResourceHelper.getString(R.string.sms_market_caption),
                            ResourceHelper.getString(R.string.sms_market_content)
                        )
                    )
                    val pointsBonusList: List<MatchPointBonus>? =
                        data.pointsBonusList
                    // A null or empty server list still posts those two fixed entries.
                    if (pointsBonusList != null && pointsBonusList.isNotEmpty()) {
                        results.addAll(pointsBonusList)
                    }
                    getPointsBonusLiveData().setValue(results)
                }
            })
            .let { disposable -> if (disposable != null) getSubscriptions().add(disposable) }
    }

    companion object
}
