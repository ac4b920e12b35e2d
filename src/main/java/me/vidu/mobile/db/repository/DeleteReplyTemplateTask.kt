package me.vidu.mobile.db.repository

import g9.c_2
import app.util.StopWatch

class DeleteReplyTemplateTask(
    private val id: Long,
    private val stopWatch: StopWatch
) : c_2() {

    override fun b(): Void? {
        // Skipped without error when no dao is available.
        ReplyTemplateRepository.replyTemplateDao?.deleteById(id)
        ReplyTemplateRepository.logInfo("deleteReplyTemplate($id) took ${stopWatch.end()}ms")
        return null
    }
}
