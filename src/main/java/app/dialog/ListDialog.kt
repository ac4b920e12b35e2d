/*
 * Shows a bottom-anchored, full-width list of menu rows from a Builder's items, with a cancel row
 * added at the end. Builder.show attaches itself through setBuilder before calling show, because
 * both the height getter and setupList read builder without a null check. Every row click
 * dismisses the dialog first. It then forwards the click to the builder's listener, except for the
 * cancel row.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.databinding.DialogListBinding
import me.vidu.mobile.view.base.RVDecoration
import base.BaseDialog
import app.screen.DensityUtil

class ListDialog(context: Context) : BaseDialog(context) {

    private var binding: DialogListBinding? = null
    private var builder: Builder? = null

    companion object {
        const val TAG = "ListDialog"
    }

    override val layoutId: Int
        get() = R.layout.dialog_list
    /**
     * Returns a fixed 392dp when items holds more than seven entries and wraps content otherwise.
     * For example, eight entries give 392dp and seven entries wrap. A null builder or items list
     * throws here.
     */
    override val height: Int
        get() {
            // Cap the height once the list has more than seven rows
            return if (builder!!.items!!.size > 7) {
                DensityUtil.dpToPx(392f)
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    override val width: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    override val dialogTag: String
        get() = TAG
    override val gravity: Int
        get() = Gravity.BOTTOM

    override fun onBind() {
        binding = viewBinding()
        setupList()
    }

    fun setBuilder(builder: Builder) {
        this.builder = builder
    }

    private fun setupList() {
        val adapter: BaseAdapter<NormalMenu> = BaseAdapter(R.layout.item_normal_menu)
        adapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<NormalMenu> {
            override fun onItemClick(v: View, d: NormalMenu, i: Int) {
                dismiss()
                // The last row is the appended cancel entry, which only dismisses
                if (i != builder!!.items!!.size - 1) {
                    builder?.listener?.onItemClick(v, d, i)
                }
            }
        })
        binding?.listView?.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addItemDecoration(
                RVDecoration.create(context, RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f))
            )
        }

        builder!!.items?.run {
            // This appends to the builder's own list, so the caller's items gain the cancel entry.
            // If items is null, nothing is added and the list stays empty.
            add(NormalMenu(context.getString(R.string.cancel), R.color.grey))
            adapter.addItems(this)
        }
    }

    class Builder {
        var items: MutableList<NormalMenu>? = null
        var listener: BaseAdapter.OnItemClickListener<NormalMenu>? = null

        fun show(context: Context): ListDialog {
            val dialog = ListDialog(context)
            dialog.setBuilder(this)
            dialog.show()
            return dialog
        }
    }

}
