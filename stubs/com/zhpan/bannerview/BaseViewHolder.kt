// Stand-in for com.zhpan.bannerview.BaseViewHolder (BannerViewPager by zhpan, not served).
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(data: T, position: Int, pageSize: Int)

    /**
     * No view cache here; each call searches again.
     */
    @Suppress("UNCHECKED_CAST")
    fun <V : View> findView(id: Int): V = itemView.findViewById<View>(id) as V
}
