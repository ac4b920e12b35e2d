/*
 * Adapts a friend list to RecyclerView on top of IndexAdapter, which supplies the title and
 * content rows, and adds one footer row after them. The footer has a view type of its own.
 * getItemCount adds its slot and getItemViewType claims the last position for it.
 * onCreateViewHolder and onBindViewHolder handle the footer themselves and pass every other type
 * to IndexAdapter.
 */
package friends

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import index.IndexAdapter
import me.vidu.mobile.BR
import me.vidu.mobile.R
import me.vidu.mobile.bean.contacts.Friend

/**
 * The friend list: a title row per initial (item_friend_title), a row per friend (the content layout, which holds
 * the item_friend binding) and a footer (the footer layout) with the number of friends.
 */
class FriendIndexAdapter<T : Friend>(
    context: Context,
    private val contentLayoutId: Int,
    private val footerLayoutId: Int
) : IndexAdapter<T>() {

    private val inflater = LayoutInflater.from(context)

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(inflater.inflate(R.layout.item_friend_title, parent, false))

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(inflater.inflate(contentLayoutId, parent, false))

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        holder.itemView.findViewById<TextView>(R.id.title_text).text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: T) {
        // The content layout holds the item_friend binding layout as its only child.
        val row = (holder.itemView as ViewGroup).getChildAt(0)
        // A recycled row already has its binding and reuses it; a new row is bound the first time
        // it is shown.
        val binding = DataBindingUtil.getBinding(row) ?: DataBindingUtil.bind<ViewDataBinding>(row)
        binding?.setVariable(BR.item, entity)
        binding?.executePendingBindings()
    }

    /**
     * One slot past IndexAdapter's rows: with 5 rows, itemCount is 6 and position 5 is the footer.
     */
    override fun getItemCount() = super.getItemCount() + 1

    override fun getItemViewType(position: Int) =
        if (position == itemCount - 1) TYPE_FOOTER else super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_FOOTER) Holder(inflater.inflate(footerLayoutId, parent, false))
        else super.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer counts the friends in datas, not the rows, so title rows are left out;
            // with no data it shows 0.
            val count = datas?.size ?: 0
            (holder.itemView as TextView).text = holder.itemView.context.getString(R.string.friend_count, count)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    companion object {
        /**
         * Must differ from the view types IndexAdapter returns, or the footer and the list rows
         * would mix.
         */
        private const val TYPE_FOOTER = 2147483644
    }
}
