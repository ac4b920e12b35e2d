package me.vidu.mobile.db.repository

import g9.c_2
import me.vidu.mobile.db.model.DbSearch
import app.util.StopWatch

class SaveRecordTask(
    private val search: DbSearch,
    private val stopWatch: StopWatch
) : c_2() {

    override fun b(): Void? {
        // Only persists, because saveRecord already added the list entry.
        val id = SearchRepository.searchDao?.insert(search)
        SearchRepository.logInfo("saveRecord -> id($id) took ${stopWatch.end()}ms")
        return null
    }
}
