package me.vidu.mobile.db.repository

import g9.c_2
import me.vidu.mobile.bean.event.ReplyTemplateEvent
import me.vidu.mobile.db.model.DbReplyTemplate
import app.util.StopWatch

class SaveReplyTemplateTask(
    private val template: DbReplyTemplate,
    private val stopWatch: StopWatch
) : c_2() {

    override fun b(): Void? {
        val id = ReplyTemplateRepository.replyTemplateDao?.insert(template)
        // Without a dao the id becomes -1, yet the template is still put at the front and the
        // insert event still fires.
        template.id = id ?: -1
        ReplyTemplateRepository.templates.add(0, template)
        cj.c_2.c().k(
            ReplyTemplateEvent()
                .setAction(1)
                .setInsertPosition(0)
        )
        ReplyTemplateRepository.logInfo("saveReplyTemplate(${template.id}) content(${template.content}) took ${stopWatch.end()}ms")
        return null
    }
}
