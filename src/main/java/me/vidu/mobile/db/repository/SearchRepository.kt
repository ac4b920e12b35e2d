/*
 * Keeps search records in a synchronized in-memory list that LoadRecordsTask fills once from the
 * DAO and that saveRecord prepends to before each background insert. Once loaded is set, later
 * loadRecords calls skip the database and call back with that list.
 */
package me.vidu.mobile.db.repository

import me.vidu.mobile.db.DbManager
import me.vidu.mobile.db.model.DbSearch
import me.vidu.mobile.db.repository.base.BaseRepository
import app.util.StopWatch
import java.util.Collections

object SearchRepository : BaseRepository() {

    internal val searchDao = DbManager.getDatabase()?.searchDao()
    internal val records = Collections.synchronizedList(mutableListOf<DbSearch>())
    internal var loaded = false

    override fun getLogTag(): String {
        return "SearchRepository"
    }

    fun loadRecords(callback: RecordsCallback?) {
        // Calls back synchronously, on the caller's thread, with the live list.
        if (loaded) {
            callback?.onResult(records)
            return
        }
        val stopWatch = StopWatch().start()
        executeTask(LoadRecordsTask(stopWatch, callback))
    }

    fun saveRecord(search: DbSearch) {
        val stopWatch = StopWatch().start()
        records.add(0, search)
        executeAction(SaveRecordTask(search, stopWatch))
    }

    fun interface RecordsCallback {
        fun onResult(records: MutableList<DbSearch>?)
    }
}
