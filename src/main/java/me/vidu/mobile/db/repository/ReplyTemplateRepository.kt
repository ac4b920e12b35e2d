/*
 * Keeps reply templates in a shared synchronized in-memory list backed by a DAO. Update and delete
 * change the list at once and then queue the matching database task on the repository's scope.
 * Save works the other way round: SaveReplyTemplateTask inserts first and only then puts the
 * template at the head of the list. Screens read the live list through getTemplates and learn of
 * inserts and removals from ReplyTemplateEvent posts on the default EventBus.
 */
package me.vidu.mobile.db.repository

import org.greenrobot.eventbus.EventBus
import me.vidu.mobile.bean.event.ReplyTemplateEvent
import me.vidu.mobile.db.DbManager
import me.vidu.mobile.db.model.DbReplyTemplate
import me.vidu.mobile.db.repository.base.BaseRepository
import app.util.StopWatch
import java.util.Collections

object ReplyTemplateRepository : BaseRepository() {

    internal val replyTemplateDao = DbManager.getDatabase()?.replyTemplateDao()
    /**
     * Shared with the load and save tasks; iterating it needs synchronized(templates), as
     * deleteReplyTemplate does.
     */
    internal val templates = Collections.synchronizedList(mutableListOf<DbReplyTemplate>())

    override fun getLogTag(): String {
        return "ReplyTemplateRepository"
    }

    fun loadReplyTemplates() {
        val stopWatch = StopWatch().start()
        executeTask(LoadReplyTemplatesTask(stopWatch))
    }

    /**
     * Returns the live list itself, not a copy.
     */
    fun getTemplates(): MutableList<DbReplyTemplate> {
        return templates
    }

    fun saveReplyTemplate(template: DbReplyTemplate) {
        val stopWatch = StopWatch().start()
        executeAction(SaveReplyTemplateTask(template, stopWatch))
    }

    fun updateReplyTemplate(id: Long, content: String) {
        val stopWatch = StopWatch().start()
        synchronized(templates) {
            // Only the first match changes; with no match, the database update is still queued.
            templates.find { it.id == id }?.content = content
        }
        executeAction(UpdateReplyTemplateTask(id, content, stopWatch))
    }

    fun deleteReplyTemplate(id: Long) {
        val stopWatch = StopWatch().start()
        synchronized(templates) {
            val iterator = templates.iterator()
            // Position of the removed item, sent as the delete position: for example, ids [5, 9,
            // 3] and id 9 give index 1. With no match, no event is posted, but the database delete
            // is still queued.
            var index = -1
            while (iterator.hasNext()) {
                index++
                if (iterator.next().id == id) {
                    iterator.remove()
                    EventBus.getDefault().post(
                        ReplyTemplateEvent()
                            .setAction(2)
                            .setDeletePosition(index)
                    )
                    break
                }
            }
        }
        executeAction(DeleteReplyTemplateTask(id, stopWatch))
    }
}
