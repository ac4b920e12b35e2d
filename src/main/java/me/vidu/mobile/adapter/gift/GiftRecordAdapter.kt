/*
 * Binds gift record rows and runs a countdown for each record with a positive countDownTime on a
 * shared IO-dispatched scope. While it runs, each tick and the finish rewrite the state text from
 * item.state. The running job is kept in two places, the holder that started it and a map keyed by
 * record id, so rebinding a holder or binding the same id again cancels the older countdown first.
 * release closes the scope and cancels whatever jobs remain in the map.
 */
package me.vidu.mobile.adapter.gift

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.gift.GiftRecord
import me.vidu.mobile.databinding.ItemGiftRecordBinding
import com.solrinix.aar.task.TaskUtil
import task.TaskScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

/**
 * 礼物记录适配器
 **/
class GiftRecordAdapter : BaseAdapter<GiftRecord>() {

    companion object

    /**
     * SupervisorJob keeps one failing countdown from cancelling the others on this scope.
     */
    private val scope = TaskScope(SupervisorJob() + Dispatchers.IO)

    // 按记录 id 保存倒计时任务
    private val jobs = ConcurrentHashMap<String, Job>()

    override val tag: String get() = "GiftRecordAdapter"

    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        layoutResId: Int
    ): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemGiftRecordBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_gift_record,
            parent,
            false
        )

        return GiftRecordViewHolder(binding)
    }

    override fun release() {
        super.release()
        // The scope is closed first, then each job still mapped is cancelled; the log reports the
        // count before the map is emptied.
        scope.close()

        for (entry in jobs.entries) {
            entry.value.cancel()
        }

        logInfo("clear ${jobs.size} jobs")
        jobs.clear()
    }

    private inner class GiftRecordViewHolder(binding: ItemGiftRecordBinding) : ViewHolder(binding) {

        /**
         * A recycled holder cancels this on its next bind, so it stops writing an earlier record's
         * state into its views.
         */
        private var countDownJob: Job? = null

        override fun bind(position: Int, item: GiftRecord) {
            super.bind(position, item)

            // Stop the countdown of the record this holder showed before.
            countDownJob?.cancel()
            countDownJob = null

            // This keeps at most one countdown per record id, even when another holder was showing
            // the same record.
            val job = jobs.remove(item.id)
            if (job != null) {
                logInfo("cancel old job -> id(${item.id})")
                job.cancel()
            }

            val time = item.countDownTime
            val binding = getBinding() as ItemGiftRecordBinding
            // A zero or negative time starts nothing, and stateView is not written in this branch.
            if (time > 0) {
                // 倒计时中每次回调刷新状态，结束后刷新状态并移除任务
                TaskUtil.countDown(time.toInt(), {
                    binding.stateView.text = item.state
                }, {
                    binding.stateView.text = item.state
                    // The finish callback drops the id's entry, so release does not count or
                    // cancel countdowns that have already ended.
                    jobs.remove(item.id)?.cancel()
                }, scope).also {
                    // countDown may return null; in that case nothing is stored and the holder has
                    // no job to cancel later.
                    if (it != null) {
                        countDownJob = it
                        // A record whose countdown is stored must have a non-null id.
                        jobs[item.id!!] = it
                    }
                }
            }
        }

    }

}
