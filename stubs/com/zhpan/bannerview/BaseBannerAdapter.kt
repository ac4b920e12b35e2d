// Stand-in for com.zhpan.bannerview.BaseBannerAdapter (BannerViewPager by zhpan, not served): a RecyclerView adapter over the page list, inflating getLayoutId and calling bindData.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {
    var data: List<T> = emptyList()
    internal var onPageClick: ((Int) -> Unit)? = null

    abstract fun createViewHolder(itemView: android.view.View, viewType: Int): VH
    protected abstract fun bindData(holder: VH, data: T, position: Int, pageSize: Int)
    abstract fun getLayoutId(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false), viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindData(holder, data[position], position, data.size)
        holder.itemView.setOnClickListener { onPageClick?.invoke(position) }
    }

    /**
     * One row per item, without the enlarged count the library's adapter uses for looping.
     */
    override fun getItemCount(): Int = data.size
}
