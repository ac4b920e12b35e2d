/*
 * Background task that inserts one search record through SearchRepository's DAO and logs the new
 * row id and the elapsed time; with a null DAO it logs id(null).
 */
package me.vidu.mobile.db.repository

import task.BackgroundTask
import me.vidu.mobile.db.model.DbSearch
import app.util.StopWatch

class SaveRecordTask(
    private val search: DbSearch,
    private val stopWatch: StopWatch
) : BackgroundTask() {

    override fun doInBackground(): Void? {
        val id = SearchRepository.searchDao?.insert(search)
        SearchRepository.logInfo("saveRecord -> id($id) took ${stopWatch.end()}ms")
        return null
    }
}
