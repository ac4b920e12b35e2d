/*
 * Background task that deletes one reply template row by id through ReplyTemplateRepository's DAO,
 * then logs the elapsed stopwatch time.
 */
package me.vidu.mobile.db.repository

import task.BackgroundTask
import app.util.StopWatch

class DeleteReplyTemplateTask(
    private val id: Long,
    private val stopWatch: StopWatch
) : BackgroundTask() {

    override fun doInBackground(): Void? {
        ReplyTemplateRepository.replyTemplateDao?.deleteById(id)
        ReplyTemplateRepository.logInfo("deleteReplyTemplate($id) took ${stopWatch.end()}ms")
        return null
    }
}
