/*
 * Writes account fields to the local database through AccountDao and reads the stored account
 * back. Each update method starts a StopWatch on the calling thread, packs its arguments into a
 * private BackgroundTask and passes it to actionOnIoThread. The task then makes one DAO call and
 * logs its arguments with the elapsed milliseconds. All tasks share the single dao fetched when
 * the object is first used, while getAccount reads through that dao directly on the caller's
 * thread instead of queuing a task.
 */
package me.vidu.mobile.db.repository

import app.account.db.AccountDao
import app.util.StopWatch
import task.BackgroundTask
import me.vidu.mobile.db.DbManager
import me.vidu.mobile.db.model.DbAccount
import me.vidu.mobile.db.repository.base.BaseRepository

object AccountRepository : BaseRepository() {

    override fun getLogTag(): String = "AccountRepository"

    /**
     * Fetched once in init and shared by every task. If DbManager has no database at that point
     * this stays null: every update then only logs, and getAccount returns null.
     */
    private var dao: AccountDao? = null

    init {
        // Runs on first access to the object, so a database that appears later is never picked up.
        dao = DbManager.getDatabase()?.accountDao()
    }

    fun updatePhoneNumber(id: Long, phoneNumber: String) {
        // Started before queuing, so the logged time covers the wait for the IO thread as well as
        // the DAO call; 40 ms in the queue plus 5 ms writing logs about 45 ms.
        val watch = StopWatch().start()
        actionOnIoThread(UpdatePhoneNumberTask(id, phoneNumber, watch))
    }

    /**
     * Nested in the object, so the task reaches dao and logInfo directly; arguments are fixed when
     * the update is requested, not when the task runs.
     */
    private class UpdatePhoneNumberTask(
        private val id: Long,
        private val phoneNumber: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        /**
         * The task produces no result, so it returns null.
         */
        override fun doInBackground(): Void? {
            // The ?. operator skips the update when dao is null, but the log line below still
            // prints and reports a time.
            dao?.updatePhoneNumber(id, phoneNumber)
            logInfo("updatePhoneNumber id($id) phoneNumber($phoneNumber) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateTabType(id: Long, tabType: Int) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateTabTypeTask(id, tabType, stopWatch))
    }

    private class UpdateTabTypeTask(
        private val id: Long,
        private val tabType: Int,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // tabType is written through the DAO's updateTabShowType.
            dao?.updateTabShowType(id, tabType)
            logInfo("updateTabType id($id) tabType($tabType) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    /**
     * video is passed through unchanged; nothing here checks its content.
     */
    fun updateVideo(id: Long, video: String) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateVideoTask(id, video, stopWatch))
    }

    private class UpdateVideoTask(
        private val id: Long,
        private val video: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            dao?.updateVideo(id, video)
            logInfo("updateVideo id($id) video($video) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateVideoChatPrice(id: Long, price: String) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateVideoChatPriceTask(id, price, stopWatch))
    }

    private class UpdateVideoChatPriceTask(
        private val id: Long,
        private val price: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // The price stays a String end to end and is written by updateGrandPrice; no parsing
            // happens on this path.
            dao?.updateGrandPrice(id, price)
            logInfo("updateVideoChatPrice id($id) price($price) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun deleteAll() {
        val stopwatch = StopWatch().start()
        // The stopwatch measures from this call, not from when the task starts.
        actionOnIoThread(DeleteAllTask(stopwatch))
    }

    private class DeleteAllTask(
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // Deletes every row handled by the DAO's deleteAll, not only the row for one id.
            dao?.deleteAll()
            logInfo("deleteAll took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    /**
     * Not routed through actionOnIoThread, so it queries on whatever thread calls it. An update
     * queued just before it may not have run yet, so the result can lag behind pending writes.
     */
    fun getAccount(): DbAccount? = dao?.getAccount()

    fun saveAccount(account: DbAccount) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(SaveAccountTask(account, stopWatch))
    }

    private class SaveAccountTask(
        private val account: DbAccount,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // Whether an existing row with the same key is replaced depends on the DAO's insert
            // conflict rule.
            dao?.insert(account)
            // account.id is read after the insert, from the object passed in.
            logInfo("saveAccount(${account.id}) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }


    fun updateAnchor(id: Long, anchor: Boolean) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateAnchorTask(id, anchor, stopWatch))
    }

    private class UpdateAnchorTask(
        private val id: Long,
        private val anchor: Boolean,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // The anchor flag is stored through the DAO's updateAgentUser.
            dao?.updateAgentUser(id, anchor)
            logInfo("updateAnchor id($id) anchor($anchor) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateAvatar(id: Long, avatar: String) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateAvatarTask(id, avatar, stopWatch))
    }

    private class UpdateAvatarTask(
        private val id: Long,
        private val avatar: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // avatar is passed through as given.
            dao?.updateAvatar(id, avatar)
            logInfo("updateAvatar id($id) avatar($avatar) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateBiography(id: Long, biography: String) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateBiographyTask(id, biography, stopWatch))
    }

    private class UpdateBiographyTask(
        private val id: Long,
        private val biography: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // biography is handed to the DAO unchanged.
            dao?.updateBiography(id, biography)
            logInfo("updateBiography id($id) biography($biography) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    /**
     * The birthday is a String here and is never parsed into a date.
     */
    fun updateBirthday(id: Long, birthday: String) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateBirthdayTask(id, birthday, stopWatch))
    }

    private class UpdateBirthdayTask(
        private val id: Long,
        private val birthday: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            dao?.updateBirthday(id, birthday)
            logInfo("updateBirthday id($id) birthday($birthday) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateEnableRandomMatch(id: Long, enable: Boolean) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateEnableRandomMatchTask(id, enable, stopWatch))
    }

    private class UpdateEnableRandomMatchTask(
        private val id: Long,
        private val enable: Boolean,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // enable is written through the DAO's updateRandomMatch.
            dao?.updateRandomMatch(id, enable)
            logInfo("updateEnableRandomMatch id($id) enable($enable) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    /**
     * fansNumber is kept as text and written as the followed count.
     */
    fun updateFansNumber(id: Long, fansNumber: String) {
        val stopwatch = StopWatch().start()
        actionOnIoThread(UpdateFansNumberTask(id, fansNumber, stopwatch))
    }

    private class UpdateFansNumberTask(
        private val id: Long,
        private val fansNumber: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // Fans map to updateFollowedCount, while follows below map to updateFollowingCount;
            // swapping them would show each count in the other's place.
            dao?.updateFollowedCount(id, fansNumber)
            logInfo("updateFansNumber id($id) fansNumber($fansNumber) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateFollowsNumber(id: Long, followsNumber: String) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateFollowsNumberTask(id, followsNumber, stopWatch))
    }

    private class UpdateFollowsNumberTask(
        private val id: Long,
        private val followsNumber: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // followsNumber goes to the following count, as text.
            dao?.updateFollowingCount(id, followsNumber)
            logInfo("updateFollowsNumber id($id) followsNumber($followsNumber) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateIsMatchWorker(id: Long, isMatchWorker: Boolean) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateIsMatchWorkerTask(id, isMatchWorker, stopWatch))
    }

    private class UpdateIsMatchWorkerTask(
        private val id: Long,
        private val isMatchWorker: Boolean,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // isMatchWorker is stored through the DAO's updateMatchWorker.
            dao?.updateMatchWorker(id, isMatchWorker)
            logInfo("updateIsMatchWorker id($id) isMatchWorker($isMatchWorker) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    fun updateNickname(id: Long, nickname: String) {
        val watch = StopWatch().start()
        actionOnIoThread(UpdateNicknameTask(id, nickname, watch))
    }

    private class UpdateNicknameTask(
        private val id: Long,
        private val nickname: String,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // The nickname is written through updateUsername.
            dao?.updateUsername(id, nickname)
            logInfo("updateNickname id($id) nickname($nickname) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }

    /**
     * enable and frequency are always written together, so changing one means passing the current
     * value of the other.
     */
    fun updateOnlineNotification(id: Long, enable: Boolean, frequency: Int) {
        val stopWatch = StopWatch().start()
        actionOnIoThread(UpdateOnlineNotificationTask(id, enable, frequency, stopWatch))
    }

    private class UpdateOnlineNotificationTask(
        private val id: Long,
        private val enable: Boolean,
        private val frequency: Int,
        private val stopWatch: StopWatch
    ) : BackgroundTask() {
        override fun doInBackground(): Void? {
            // A single DAO call writes both values, so they land in the same update.
            dao?.updateReminder(id, enable, frequency)
            logInfo("updateOnlineNotification id($id) enable($enable) frequency($frequency) took ${stopWatch.elapsedMillis}ms")
            return null
        }
    }
}
