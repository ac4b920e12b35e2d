package me.vidu.mobile.ui.fragment.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter

/**
 * List fragment whose RecyclerView (id rv_list) is built from fields set through the setters
 * below.
 */
open class RecyclerViewFragment<D> : PageStateFragment() {

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var recyclerView: RecyclerView? = null
    private var itemAnimator: RecyclerView.ItemAnimator? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * A negative value leaves the RecyclerView's item view cache size at its default.
     */
    private var cacheSize = -1

    /**
     * 初始化列表
     */
    private fun ensureStateView() {
        setupRecyclerView()
    }

    /**
     * 添加数据
     *
     * @param data 数据
     */
    open fun setData(data: List<D>?): Boolean {
        // Null or empty data adds nothing and returns false, so callers can tell whether anything
        // was appended.
        if (!data.isNullOrEmpty()) {
            getBaseAdapter()?.addItems(data)
            return true
        }
        return false
    }

    /**
     * 刷新数据
     *
     * @param data 数据
     */
    open fun updateItems(data: List<D>?): Boolean {
        // Returns true even when no BaseAdapter is set.
        // The adapter shows the caller's own list where it is mutable (MessageFragment's rows are the repository's list,
        // which the repository's events index into); a read-only one is copied.
        getBaseAdapter()?.updateList((data as? MutableList<D>) ?: data?.toMutableList())
        return true
    }

    /**
     * 删除指定位置的数据
     *
     * @param position 位置
     */
    open fun removeItemAt(position: Int): Boolean {
        return getBaseAdapter()?.removeItemAt(position) ?: false
    }

    /**
     * 删除指定数据
     *
     * @param data 数据
     */
    open fun removeItem(data: D): Boolean {
        return getBaseAdapter()?.removeItem(data) ?: false
    }

    /**
     * 获取适配器
     */
    fun getAdapter(): RecyclerView.Adapter<*>? {
        return this.adapter
    }

    /**
     * 获取适配器
     */
    fun getBaseAdapter(): BaseAdapter<D>? {
        // Null when the adapter is not a BaseAdapter. The element type D is not checked at
        // runtime.
        return adapter as? BaseAdapter<D>
    }

    /**
     * 获取指定位置的数据
     *
     * @param position 位置
     */
    fun getItem(position: Int): D? {
        return getBaseAdapter()?.getItem(position)
    }

    /**
     * 获取数据数量
     */
    fun getItemCount(): Int {
        // 0 when no BaseAdapter is set, so isEmpty2 is also true then.
        return getBaseAdapter()?.itemCount ?: 0
    }

    /**
     * 获取全部数据
     *
     * @return 数据列表
     */
    fun getItems(): List<D>? {
        return getBaseAdapter()?.getItems()
    }

    /**
     * 获取列表布局管理器
     */
    fun getLayoutManager(): RecyclerView.LayoutManager? {
        return layoutManager
    }

    /**
     * 获取列表对象
     */
    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    /**
     * 初始化列表
     */
    open fun setupRecyclerView() {
        // setAdapter, setLayoutManager and setItemDecoration only reach the list if called before
        // this runs. Without a layout manager, a vertical LinearLayoutManager is used.
        recyclerView = getBinding()?.root?.findViewById(R.id.rv_list)
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(requireContext())
        }
        recyclerView?.apply {
            layoutManager = this@RecyclerViewFragment.layoutManager
            itemAnimator = this@RecyclerViewFragment.itemAnimator
            setHasFixedSize(true)
            if (cacheSize >= 0) {
                setItemViewCacheSize(cacheSize)
            }
            itemDecoration?.let { addItemDecoration(it) }
            adapter = this@RecyclerViewFragment.adapter
        }
    }

    /**
     * 是否是空列表
     *
     * @return 是否是空列表
     */
    fun isEmpty2(): Boolean {
        return getItemCount() == 0
    }

    /**
     * 通知指定位置的数据已删除
     *
     * @param position 位置
     */
    fun notifyItemRemovedAt(position: Int) {
        getBaseAdapter()?.notifyItemRemoved(position)
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        this.adapter = adapter
    }

    /**
     * 设置 ItemDecoration
     *
     * @param itemDecoration ItemDecoration
     */
    fun setItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
        this.itemDecoration = itemDecoration
    }

    /**
     * 设置列表布局
     *
     * @param layoutManager 布局管理器
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.layoutManager = layoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isLazyLoad()) {
            ensureStateView()
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ensureStateView()
    }

    override fun getLogTag(): String = "RecyclerViewFragment"

    companion object
}
