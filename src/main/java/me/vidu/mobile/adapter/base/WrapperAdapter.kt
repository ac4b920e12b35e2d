/*
 * Wraps one RecyclerView adapter and adds a single footer row after its rows. Positions below the
 * inner count go to the inner adapter for view type, creation and binding. The last row exists
 * only while footerView is non-null; it is an empty FrameLayout holder that takes in the footer
 * view on each bind. An observer registered on the inner adapter passes its change notifications
 * on unchanged. This works because the footer sits after every inner row and never shifts their
 * positions.
 */
package me.vidu.mobile.adapter.base

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows an inner adapter's rows and, when footerView is set, one footer row after them. The inner
 * adapter's change notifications are passed on at the same positions.
 */
class WrapperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inner: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    /** The wrapped adapter; setting it moves the change observer over to the new one. */
    @Suppress("UNCHECKED_CAST")
    var innerAdapter: RecyclerView.Adapter<*>?
        get() = inner
        set(adapter) {
            // Detaching from the old adapter first stops its later changes from still being
            // relayed here.
            inner?.unregisterAdapterDataObserver(observer)
            inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
            adapter?.registerAdapterDataObserver(observer)
            notifyDataSetChanged()
        }

    var footerView: View? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart, itemCount)
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            notifyItemRangeChanged(positionStart, itemCount, payload)
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart, itemCount)
        // RecyclerView can only announce the move of a single item, so a block move becomes a full
        // refresh.
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) =
            if (itemCount == 1) notifyItemMoved(fromPosition, toPosition) else notifyDataSetChanged()
    }

    private val innerCount: Int
        get() = inner?.itemCount ?: 0

    /**
     * For example, five inner rows with a footer set give six rows, and the footer is at position
     * 5.
     */
    override fun getItemCount(): Int = innerCount + if (footerView != null) 1 else 0

    /**
     * Any position from innerCount up is the footer. A position below it implies inner is
     * non-null, because innerCount is 0 when there is no inner adapter.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= innerCount) FOOTER_TYPE else inner!!.getItemViewType(position)

    /**
     * An inner view type equal to FOOTER_TYPE would be taken for the footer here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FOOTER_TYPE) {
            FooterHolder(FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        } else {
            inner!!.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterHolder) holder.bind(footerView) else inner!!.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is FooterHolder) holder.bind(footerView) else inner!!.onBindViewHolder(holder, position, payloads)
    }

    private class FooterHolder(private val container: FrameLayout) : RecyclerView.ViewHolder(container) {
        fun bind(view: View?) {
            // The container is emptied so it holds only the current footer. The view is then
            // removed from any previous parent, because addView refuses a view that already has
            // one.
            container.removeAllViews()
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
            }
        }
    }

    companion object {
        private const val FOOTER_TYPE = Int.MIN_VALUE + 1
    }
}
