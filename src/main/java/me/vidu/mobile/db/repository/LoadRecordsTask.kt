package me.vidu.mobile.db.repository

import task.TaskCallback
import me.vidu.mobile.db.model.DbSearch
import app.util.StopWatch

class LoadRecordsTask(private val stopWatch: StopWatch, private val callback: SearchRepository.RecordsCallback?) : TaskCallback<MutableList<DbSearch>?> {

    override fun doInBackground(): MutableList<DbSearch>? {
        return SearchRepository.searchDao?.getAll()?.toMutableList()
    }

    override fun onSuccess(result: MutableList<DbSearch>?) {
        SearchRepository.logInfo("getRecords took ${stopWatch.end()}ms")
        // Set even when the result is null, so later loadRecords calls return the in-memory list
        // instead of loading again.
        // Only the first load to finish fills the list (the start's load and a screen's may both run), less the
        // records saved while it ran, which are in the list already.
        val first = !SearchRepository.loaded
        SearchRepository.loaded = true
        if (result != null) {
            if (first && result.isNotEmpty()) {
                result.reverse()
                result.removeAll { r -> SearchRepository.records.any { it.keyword == r.keyword && it.createTime == r.createTime } }
                SearchRepository.records.addAll(result)
            }
            callback?.onResult(SearchRepository.records)
        } else {
            // Null tells the caller the load failed. An empty result still passes the list.
            callback?.onResult(null)
        }
    }
}
