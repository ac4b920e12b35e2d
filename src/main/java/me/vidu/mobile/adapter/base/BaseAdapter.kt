/*
 * A RecyclerView adapter that keeps a list of items and binds each one into a data-binding layout.
 * Every read and write of the list goes through one lock, and each change fires the matching
 * RecyclerView notification while the lock is held. onCreateViewHolder hands the layout id to
 * createBindingViewHolder, which subclasses may override. onBindViewHolder pushes the item, its
 * position, the adapter and the held fragment into the binding variables item, index, adapter and
 * fragment. Click listeners are read from the adapter when a row is tapped, and release drops them
 * together with the fragment and activity references.
 */
package me.vidu.mobile.adapter.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.logger.LogManager
import java.lang.ref.WeakReference
import me.vidu.mobile.BR

/**
 * 基础adapter<br></br>
 * 使用<layout>标签加入compileDatabinding标签
 */
open class BaseAdapter<D> : RecyclerView.Adapter<BaseAdapter<D>.ViewHolder> {

    /**
     * Monitor guarding every access to items; updateList can still swap the list reference itself.
     */
    private val lock: Any

    private var items: MutableList<D>

    /**
     * Log tag used by logError and logInfo; subclasses override it to label their own messages.
     */
    open val tag: String
        get() = "BaseAdapter"

    private var activityRef: WeakReference<Activity>? = null

    private var fragmentRef: WeakReference<Fragment>? = null

    private var itemClickListener: OnItemClickListener<D>? = null

    private var itemLongClickListener: OnItemLongClickListener<D>? = null

    /**
     * Null unless the layout constructor sets it, and the base createBindingViewHolder reads it
     * with !!, so it must be set there.
     */
    private var layoutResId: Int? = null

    constructor() {
        lock = Any()
        this.items = ArrayList()
    }

    constructor(layoutResId: Int) : this() {
        this.layoutResId = layoutResId
    }

    /**
     * 添加新item到集合
     * @param item
     */
    fun addItem(item: D) {
        synchronized(lock) {
            items.add(item)
            // itemCount takes the same lock again, which works because Java monitors are
            // reentrant; after the add, itemCount - 1 is the new item's index.
            notifyItemInserted(itemCount - 1)
        }
    }

    /**
     * 添加多个item到集合
     * @param items
     */
    fun addItems(items: List<D>) {
        synchronized(lock) {
            val oldSize = this.items.size
            this.items.addAll(items)
            // The range starts at the old size and spans the number of added items; adding an
            // empty list notifies a zero-length range.
            notifyItemRangeInserted(oldSize, items.size)
        }
    }

    /**
     * 删除指定位置的元素
     * @param index
     * @return
     */
    fun removeItemAt(index: Int): Boolean {
        synchronized(lock) {
            // An index outside the list returns false and leaves the list untouched.
            if (index !in items.indices) return false
            items.removeAt(index)
            notifyItemRemoved(index)
            // Rows after the removed one shift down, so they are rebound to refresh their index
            // variable: removing index 1 of 5 items notifies a change over positions 1 to 3.
            notifyItemRangeChanged(index, items.size - index)
        }
        return true
    }

    /**
     * 删除指定item
     * @param item
     * @return
     */
    fun removeItem(item: D): Boolean {
        synchronized(lock) {
            // indexOf uses equals, so only the first equal item is removed.
            val index = items.indexOf(item)
            if (index == -1) return false
            items.removeAt(index)
            notifyItemRemoved(index)
            // When the removed item was the last one, no rows follow it, so the range notification
            // is skipped.
            if (index != items.size) {
                notifyItemRangeChanged(index, items.size - index)
            }
        }
        return true
    }

    /**
     * 获取子项
     * @param position
     * @return
     */
    fun getItem(position: Int): D {
        // A position outside the list throws IndexOutOfBoundsException.
        return synchronized(lock) { items[position] }
    }

    override fun getItemCount(): Int {
        return synchronized(lock) { items.size }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // When no layout was given, -1 is passed as the layout id.
        return createBindingViewHolder(parent,
                viewType,
                if (layoutResId != null) layoutResId!!
                else -1)
    }

    open fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int): ViewHolder {
        // Inflates layoutResId without attaching it to parent, so RecyclerView adds the view
        // itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutResId!!, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, getItem(position))
    }

    /**
     * allows clicks events to be caught
     *
     * @param itemClickListener
     */
    fun setItemClickListener(itemClickListener: OnItemClickListener<D>?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * allows clicks events to be caught
     *
     * @param itemLongClickListener
     */
    fun setItemLongClickListener(itemLongClickListener: OnItemLongClickListener<D>?) {
        this.itemLongClickListener = itemLongClickListener
    }

    /**
     * 获取items
     * @return the array
     */
    fun getItems(): List<D> {
        synchronized(lock) {
            // The backing list itself is returned, not a copy.
            return items
        }
    }

    /**
     * 设置
     * @param position
     * @param item
     */
    operator fun set(position: Int, item: D) {
        synchronized(lock) {
            // A position outside the list is ignored and nothing is notified.
            if (position in items.indices) {
                items[position] = item
                notifyItemChanged(position)
            }
        }
    }

    /**
     * 释放监听器和引用
     */
    open fun release() {
        itemClickListener = null
        itemLongClickListener = null
        // The references are cleared as well as dropped, so any other holder of the same
        // WeakReference objects also loses its target.
        if (fragmentRef != null) fragmentRef!!.clear()
        fragmentRef = null
        if (activityRef != null) activityRef!!.clear()
        activityRef = null
    }

    /**
     * log error
     * @param error
     */
    fun logError(error: String) {
        LogManager.error(tag, error)
    }

    /**
     * log info
     * @param info
     */
    fun logInfo(info: String) {
        LogManager.info(tag, info)
    }

    /**
     * 是否為空
     * @return
     */
    val isEmpty: Boolean
        get() = itemCount == 0

    /**
     * 更新列表，指定是否更新UI
     * @param items
     * @param refreshUI
     */
    fun updateList(items: MutableList<D>?, refreshUI: Boolean = true) {
        synchronized(lock) {
            if (items != null) {
                // The caller's list is adopted by reference, so later add and remove calls change
                // that list; null leaves the current list in place. With refreshUI false nothing
                // is notified, and the caller must notify before the view next reads the list.
                this.items = items
                if (refreshUI) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * ViewHolder
     */
    open inner class ViewHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {
        private val binding: ViewDataBinding
        var itemPosition: Int = 0
            private set
        var item: D? = null
            private set
        private var currentBinding: ViewDataBinding

        init {
            this.binding = viewDataBinding
            this.currentBinding = viewDataBinding

            //allows clicks events to be caught
            viewDataBinding.root.setOnClickListener { v -> this@BaseAdapter.getItemClickListener()?.onItemClick(v, item!!, itemPosition) }
            viewDataBinding.root.setOnLongClickListener { v ->
                this@BaseAdapter.getItemLongClickListener()?.onItemLongClick(v, item!!, itemPosition)
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                true
            }
        }

        fun getBinding(): ViewDataBinding {
            // binding and currentBinding hold the same object, which is set once in init.
            return currentBinding
        }

        open fun bind(position: Int, data: D) {
            this.itemPosition = position
            this.item = data
            // setVariable ignores any variable the layout does not declare and returns false for
            // it.
            binding.setVariable(BR.item, data)
            binding.setVariable(BR.index, position)
            binding.setVariable(BR.adapter, this@BaseAdapter)
            // The fragment is null when no reference was set or when its target has been
            // collected.
            binding.setVariable(BR.fragment, this@BaseAdapter.getFragmentRef()?.get())
            // executePendingBindings applies the values right away, so the row shows the new item
            // before it is drawn.
            binding.executePendingBindings()
        }
    }

    /**
     * 接口必须实现点击事件，最好只在fragment、activity里
     */
    interface OnItemClickListener<D> {
        fun onItemClick(view: View, item: D, position: Int)
    }

    /**
     * 接口必须实现长按事件，最好只在fragment、activity里
     */
    interface OnItemLongClickListener<D> {
        fun onItemLongClick(view: View, item: D, position: Int)
    }

    fun setFragmentRef(fragmentRef: WeakReference<Fragment>?) {
        this.fragmentRef = fragmentRef
    }

    fun getFragmentRef(): WeakReference<Fragment>? {
        return fragmentRef
    }

    fun getItemLongClickListener(): OnItemLongClickListener<D>? {
        return itemLongClickListener
    }

    fun getItemClickListener(): OnItemClickListener<D>? {
        return itemClickListener
    }

    companion object
}
