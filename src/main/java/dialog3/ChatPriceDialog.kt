/*
 * Shows the chat prices as a list sorted by numeric value, preselects the entry equal to
 * AccountManager.grandPrice (or the first entry), and reports the choice through
 * OnPriceSelectedListener when the title view is tapped. prices must be assigned before the dialog
 * binds, because setupViews reads it only once, from onBind. It is sorted in place, so indices in
 * prices line up with adapter positions. Tapping an item moves the adapter's selection unless the
 * item is locked. The title tap confirms the choice and dismisses the dialog.
 */
package dialog3

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AccountManager
import app.util.DeviceUtil
import base.BaseDialog
import app.screen.DensityUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.SelectableAdapter
import me.vidu.mobile.bean.settings.ChatPrice
import me.vidu.mobile.databinding.DialogChatPriceBinding
import me.vidu.mobile.view.base.RVDecoration

class ChatPriceDialog(context: Context) : BaseDialog(context) {

    private var binding: DialogChatPriceBinding? = null
    var prices: MutableList<ChatPrice>? = null
    var listener: OnPriceSelectedListener? = null

    override val layoutId: Int get() {
        return R.layout.dialog_chat_price
    }

    override val width: Int get() {
        return DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(32f)
    }

    override fun onBind() {
        binding = viewBinding<DialogChatPriceBinding>()
        setupViews()
    }

    private fun setupViews() {
        val adapter = SelectableAdapter<ChatPrice>(R.layout.item_chat_price)
        adapter.listener = PriceItemClickListener(adapter)
        adapter.selectionEnabled = false
        binding?.priceList?.let {
            val recyclerView = it
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(
                RVDecoration.create(
                    recyclerView.context,
                    RVDecoration.Orientation.HORIZONTAL,
                    DensityUtil.dpToPx(16f)
                )
            )
        }
        // A null or empty list leaves the adapter without items, and a list of one entry skips
        // sorting.
        prices?.takeIf { list -> list.isNotEmpty() }?.let {
            if (it.size > 1) {
                it.sortWith(PriceComparator())
            }
            // Preselect the current price, falling back to the first entry
            var selectedIndex = -1
            for (i in it.indices) {
                val price = it[i].price
                if (price == AccountManager.grandPrice) {
                    selectedIndex = i
                    break
                }
            }
            if (selectedIndex == -1) {
                selectedIndex = 0
            }
            // Flags are cleared first so that exactly one entry carries isSelected, matching the
            // adapter's selectedPosition set below.
            it.forEach { chatPrice -> chatPrice.isSelected = false }
            it[selectedIndex].isSelected = true
            adapter.updateList(it)
            adapter.selectedPosition = selectedIndex
        }
        binding?.priceTitle?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // selectedPosition indexes prices directly, which is valid because prices was
                // sorted in place in setupViews. A null list or an out-of-range position just
                // dismisses the dialog.
                val chatPrice = prices?.getOrNull(adapter.selectedPosition) ?: run { dismiss(); return }
                // The listener fires only when the chosen price differs from the current
                // grandPrice. Both id and price must be non-null here, or the !! throws.
                if (chatPrice.price != AccountManager.grandPrice) {
                    listener?.onPriceSelected(chatPrice.id!!, chatPrice.price!!)
                }
                dismiss()
            }
        })
    }

    class PriceItemClickListener(private val adapter: SelectableAdapter<ChatPrice>) :
        SelectableAdapter.OnSelectableItemClickListener<ChatPrice> {
        override fun onItemClick(view: View, i: Int, price: ChatPrice) {
            if (!price.locked) {
                adapter.selectPosition(i)
            }
        }
    }

    class PriceComparator : Comparator<ChatPrice> {
        override fun compare(price1: ChatPrice, price2: ChatPrice): Int {
            // Compares by integer value, so "60" sorts before "100", where string order would put
            // "100" first. Every price must be non-null integer text, or the !! or toInt throws.
            return compareValues(price1.price!!.toInt(), price2.price!!.toInt())
        }
    }

    override val dialogTag: String get() {
        return "ChatPriceDialog"
    }

    interface OnPriceSelectedListener {
        fun onPriceSelected(id: String, price: String)
    }
}
