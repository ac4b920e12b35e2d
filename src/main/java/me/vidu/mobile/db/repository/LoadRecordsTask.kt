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
        SearchRepository.loaded = true
        if (result != null) {
            if (result.isNotEmpty()) {
                result.reverse()
                SearchRepository.records.addAll(result)
            }
            callback?.onResult(SearchRepository.records)
        } else {
            // Null tells the caller the load failed. An empty result still passes the list.
            callback?.onResult(null)
        }
    }
}
