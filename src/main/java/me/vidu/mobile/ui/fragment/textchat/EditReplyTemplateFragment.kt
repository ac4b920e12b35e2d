/*
 * Shows the user's saved reply templates in a list where each row can be edited or deleted through
 * a context menu, and a tap on the add control opens a dialog for a new template. The templates
 * are loaded once from ReplyTemplateRepository when the list is set up. Later inserts and deletes
 * never reload the list; ReplyTemplateEvent messages arrive on the main thread and tell the
 * adapter which single position changed. The empty state is shown or hidden after each event.
 */
package me.vidu.mobile.ui.fragment.textchat

import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DialogUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.textchat.EditReplyTemplateAdapter
import me.vidu.mobile.bean.event.ReplyTemplateEvent
import me.vidu.mobile.databinding.FragmentEditReplyTemplateBinding
import me.vidu.mobile.db.model.DbReplyTemplate
import me.vidu.mobile.db.repository.ReplyTemplateRepository
import me.vidu.mobile.ui.fragment.base.ToolbarListFragment
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import replytemplate.AddReplyTemplateDialog
import app.screen.DensityUtil

class EditReplyTemplateFragment : ToolbarListFragment<DbReplyTemplate>() {

    companion object {
        /**
         * Only removes the template from the repository by its id and never touches the adapter,
         * so the visible list changes only when receiveReplyTemplateEvent handles the matching
         * event.
         */
        private fun deleteTemplate(template: DbReplyTemplate, view: View) {
            ReplyTemplateRepository.deleteReplyTemplate(template.id)
        }
    }

    private var replyTemplateBinding: FragmentEditReplyTemplateBinding? = null
    override fun setupRecyclerView() {
        setAdapter(EditReplyTemplateAdapter().also {
            // A weak reference lets the adapter reach the fragment without keeping it alive after
            // it is destroyed.
            it.setFragmentRef(WeakReference(this@EditReplyTemplateFragment))
        })
        // Both gaps are converted from dp once here, and the decoration below reuses them for
        // every row.
        val topSpace = DensityUtil.dpToPx(20f)
        val bottomSpace = DensityUtil.dpToPx(20f)
        setItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // only the last item gets extra space below it
                val position = parent.getChildLayoutPosition(view)
                // Every row gets the top gap, and only the last row also gets the bottom gap; with
                // 5 items, rows 0 to 3 get (0, 20dp, 0, 0) and row 4 gets (0, 20dp, 0, 20dp).
                if (position != getItemCount() - 1) {
                    outRect[0, topSpace, 0] = 0
                } else {
                    outRect[0, topSpace, 0] = bottomSpace
                }
            }
        })
        super.setupRecyclerView()
        // The !! throws if the base setup has not created the recycler view by this point.
        registerForContextMenu(getRecyclerView()!!)
        // Hands the full template list from the repository to the base list as the first page.
        onLoadResult(true, ReplyTemplateRepository.getTemplates())
    }

    private fun setupAddButton() {
        replyTemplateBinding?.templateText?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Opens the dialog with no template set, which is how the add case differs from
                // the edit case below.
                AddReplyTemplateDialog(requireContext()).show()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_reply_template
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // The row position travels in the menu item's intent, and -1 means it is missing, in which
        // case nothing happens.
        val position = item.intent.getIntExtra("position", -1)
        if (position != -1) {
            val template = getItem(position)
            if (template != null) {
                when (item.itemId) {
                    1 -> {
                        // Asks for confirmation first, and only the confirm button runs
                        // deleteTemplate.
                        DialogUtil.createNormalDialog(
                            requireContext(),
                            getString(2131886784),
                            getString(2131886785),
                            getString(R.string.common_delete),
                            { view: View -> deleteTemplate(template, view) }
                        )
                    }

                    2 -> {
                        // The same dialog as for adding, prefilled with the chosen template
                        // through setTemplate.
                        AddReplyTemplateDialog(requireContext()).also {
                            it.setTemplate(template)
                        }.show()
                    }

                    else -> {}
                }
            }
        }
        // Always returns true, so Android treats every context menu selection as consumed here,
        // including unknown ids and missing positions.
        return true
    }


    override fun getLogTag(): String {
        return EditReplyTemplateFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be stored before setupAddButton, because that method reaches the add
        // control through it.
        replyTemplateBinding = getBinding() as FragmentEditReplyTemplateBinding?
        setTitleRes(R.string.editing_common_replies)
        setupAddButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveReplyTemplateEvent(event: ReplyTemplateEvent) {
        logInfo("receive ReplyTemplateEvent -> $event")
        when (event.action) {
            // Action 1 is handled as an insertion. The bound check uses a count that already
            // includes the new row: with 3 items, positions 0 to 2 are accepted and 3 is ignored.
            1 -> {
                val insertPosition = event.insertPosition
                if (insertPosition >= 0 && insertPosition < getItemCount()) {
                    val adapter = getBaseAdapter()
                    adapter?.notifyItemInserted(insertPosition)
                }
                // The empty state is hidden even when the position was out of range, as long as
                // the list now has items.
                if (!isEmpty2()) {
                    hideEmptyState()
                }
            }

            2 -> {
                val deletePosition = event.deletePosition
                val itemCount = getItemCount()
                // The count already excludes the removed row, so a position equal to it is
                // allowed: deleting the last of 4 rows gives position 3 and a count of 3, and 3 <
                // 4 passes.
                if (deletePosition >= 0 && deletePosition < itemCount + 1) {
                    val adapter = getBaseAdapter()
                    if (adapter != null) {
                        adapter.notifyItemRemoved(deletePosition)
                        // When the removed row was not last, the rows below it moved up one place;
                        // for example, deleting position 1 from 4 rows rebinds positions 1 and 2
                        // so anything bound from their positions is refreshed.
                        if (deletePosition != itemCount) {
                            adapter.notifyItemRangeChanged(
                                deletePosition,
                                itemCount - deletePosition
                            )
                        }
                    }
                }
                // Shows the empty state once the last template is gone.
                if (isEmpty2()) {
                    selectEmptyState()
                }
            }
        }
    }
}
