/*
 * Shows a titled list of checkable rows and reports which row positions are chosen when the
 * confirm button is pressed. The Builder supplies the title, items, listener and a cancelable
 * flag. Builder.show passes itself in through setBuilder before show. onBind then applies the
 * header settings and fills the list. The selection is read back from each item's isSelected flag,
 * not from the adapter.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.MultipleSelectableAdapter
import me.vidu.mobile.bean.dialog.MultipleChoiceMenu
import me.vidu.mobile.databinding.DialogMultipleChoiceBinding
import me.vidu.mobile.view.base.RVDecoration
import listener.ViewClickListener
import base.BaseDialog
import app.screen.DensityUtil

class MultipleChoiceDialog(context: Context) : BaseDialog(context) {

    private var binding: DialogMultipleChoiceBinding? = null
    private var builder: Builder? = null

    companion object {
        const val TAG = "MultipleChoiceDialog"
    }

    override val layoutId: Int
        get() = R.layout.dialog_multiple_choice
    override val dialogTag: String
        get() = TAG

    override fun onBind() {
        binding = viewBinding()
        builder?.let {
            binding?.titleText?.text = it.title
            // One flag controls both back-button cancel and outside-touch cancel. It defaults to
            // true in Builder.
            setCancelable(it.cancelable)
            setCanceledOnTouchOutside(it.cancelable)
        }
        setupList()
    }

    fun setBuilder(builder: Builder?) {
        this.builder = builder
    }

    private fun setupList() {
        val adapter: MultipleSelectableAdapter<MultipleChoiceMenu> =
            MultipleSelectableAdapter(R.layout.item_multiple_choice)
        binding?.choiceList?.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addItemDecoration(
                RVDecoration.create(context, RVDecoration.Orientation.HORIZONTAL, DensityUtil.dpToPx(16f))
            )
        }
        // The adapter gets the builder's own item objects, and the confirm handler later reads
        // isSelected from these same objects. A null items list throws here.
        adapter.addItems(builder!!.items!!)
        binding?.confirmButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Collects the positions of selected items in list order. For example, items A, B,
                // C with A and C selected give [0, 2]. If nothing is selected, the result is an
                // empty list.
                val selected: MutableList<Int> = ArrayList()
                builder?.items?.let { items ->
                    for (index in 0 until items.size) {
                        if (items[index].isSelected) {
                            selected.add(index)
                        }
                    }
                }
                // The dialog is not dismissed here. The listener receives it and decides whether
                // to close it.
                builder?.listener?.onSelected(this@MultipleChoiceDialog, selected)
            }
        })
    }

    class Builder {
        var title: String? = null
        var items: List<MultipleChoiceMenu>? = null
        var listener: OnSelectListener? = null
        var cancelable = true

        fun show(context: Context): MultipleChoiceDialog {
            val dialog = MultipleChoiceDialog(context)
            dialog.setBuilder(this)
            dialog.show()
            return dialog
        }
    }

    interface OnSelectListener {
        fun onSelected(dialog: MultipleChoiceDialog, selected: List<Int>)
    }

}
