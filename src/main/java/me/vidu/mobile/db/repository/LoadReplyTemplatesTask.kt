/*
 * Background task that reads every reply template from the DAO and, on success, appends them in
 * reversed order to ReplyTemplateRepository.templates, then logs the count and elapsed time.
 */
package me.vidu.mobile.db.repository

import task.TaskCallback
import me.vidu.mobile.db.model.DbReplyTemplate
import app.util.StopWatch

class LoadReplyTemplatesTask(private val stopWatch: StopWatch) : TaskCallback<MutableList<DbReplyTemplate>?> {

    override fun doInBackground(): MutableList<DbReplyTemplate>? {
        return ReplyTemplateRepository.replyTemplateDao?.getAll()?.toMutableList()
    }

    override fun onSuccess(result: MutableList<DbReplyTemplate>?) {
        // Appends without clearing the list; a null DAO or an empty table leaves it untouched and
        // logs size(null) or size(0).
        if (result != null && result.isNotEmpty()) {
            result.reverse()
            ReplyTemplateRepository.templates.addAll(result)
        }
        ReplyTemplateRepository.logInfo("loadReplyTemplates" + " size(" + result?.size + ") took ${stopWatch.end()}ms")
    }
}
