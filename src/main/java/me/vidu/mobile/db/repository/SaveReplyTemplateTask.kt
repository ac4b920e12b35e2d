/*
 * Background task that inserts a reply template, stores the returned row id on it, puts it at the
 * head of the in-memory list and posts an event with action 1 and insert position 0.
 */
package me.vidu.mobile.db.repository

import task.BackgroundTask
import me.vidu.mobile.bean.event.ReplyTemplateEvent
import me.vidu.mobile.db.model.DbReplyTemplate
import app.util.StopWatch

class SaveReplyTemplateTask(
    private val template: DbReplyTemplate,
    private val stopWatch: StopWatch
) : BackgroundTask() {

    override fun doInBackground(): Void? {
        val id = ReplyTemplateRepository.replyTemplateDao?.insert(template)
        // A null DAO gives id -1, but the template is still added and the event still posted.
        template.id = id ?: -1
        ReplyTemplateRepository.templates.add(0, template)
        org.greenrobot.eventbus.EventBus.getDefault().post(
            ReplyTemplateEvent()
                .setAction(1)
                .setInsertPosition(0)
        )
        ReplyTemplateRepository.logInfo("saveReplyTemplate(${template.id}) content(${template.content}) took ${stopWatch.end()}ms")
        return null
    }
}
