/*
 * Background task that writes new content for one reply template id through the DAO and logs the
 * elapsed time; the in-memory copy was changed beforehand.
 */
package me.vidu.mobile.db.repository

import task.BackgroundTask
import app.util.StopWatch

class UpdateReplyTemplateTask(
    private val id: Long,
    private val content: String,
    private val stopWatch: StopWatch
) : BackgroundTask() {

    override fun doInBackground(): Void? {
        ReplyTemplateRepository.replyTemplateDao?.updateContent(id, content)
        ReplyTemplateRepository.logInfo("updateReplyTemplate($id) took ${stopWatch.end()}ms")
        return null
    }
}
