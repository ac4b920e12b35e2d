/*
 * Shows a list of selectable tabs in a RecyclerView, with a horizontal layout by default, through
 * a SelectableAdapter. Each setTabs variant either builds an adapter or accepts one, picks a
 * layout manager, and passes both to bindTabs. bindTabs keeps the adapter so that getTabList and
 * setSelectedIndex can use it later. Until one of the set methods has run, getTabList returns null
 * and setSelectedIndex does nothing.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.vidu.mobile.adapter.base.SelectableAdapter
import me.vidu.mobile.adapter.base.SelectableAdapter.OnSelectableItemClickListener
import me.vidu.mobile.bean.adapter.SelectableItem

class TabView<T : SelectableItem>(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private var tabAdapter: SelectableAdapter<T>? = null

    fun setTabs(list: MutableList<T>, listener: OnSelectableItemClickListener<T>, selectedPosition: Int) {
        setTabsWithLayout(
            list,
            listener,
            selectedPosition,
            LinearLayoutManager(context, HORIZONTAL, false)
        )
    }

    fun setTabsWithLayout(
        list: MutableList<T>,
        listener: OnSelectableItemClickListener<T>,
        selectedPosition: Int,
        layoutManager: LayoutManager
    ) {
        // The new adapter starts with selectedPosition already chosen, and the listener is
        // attached before binding so that the first click already reaches it.
        val adapter = SelectableAdapter<T>(selectedPosition)
        adapter.listener = listener
        bindTabs(list, adapter, layoutManager)
    }

    fun setTabsWithAdapter(list: MutableList<T>, adapter: SelectableAdapter<T>) {
        bindTabs(list, adapter, LinearLayoutManager(context, HORIZONTAL, false))
    }

    fun bindTabs(
        list: MutableList<T>,
        adapter: SelectableAdapter<T>,
        layoutManager: LayoutManager
    ) {
        setLayoutManager(layoutManager)
        // The list is loaded before the adapter is attached, so the first layout pass already sees
        // the items; the stored reference is what the later lookups read.
        adapter.updateList(list)
        tabAdapter = adapter
        setAdapter(adapter)
    }

    fun getTabList(): List<T>? {
        return tabAdapter?.getItems()
    }

    fun setSelectedIndex(index: Int) {
        // The call is ignored when no adapter is bound yet or when index is at or past itemCount,
        // for example index 3 with 3 tabs.
        if (tabAdapter?.let { index < it.itemCount } == true) {
            tabAdapter?.selectPosition(index)
        }
    }
}
