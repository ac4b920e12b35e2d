// Stands for the indexable-list module's adapter (the module is not in the tree; its list view is
// com.solrinix.aar.indexablelayout.IndexableLayout): entries in the order of the text they are indexed by (those
// not starting with a letter first, as given), each run of one initial led by a title row.
package index

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solrinix.aar.indexablelayout.IndexableEntity

abstract class IndexAdapter<T : IndexableEntity> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnItemClickListener<T> {
        fun onItemClick(v: View, originalPosition: Int, currentPosition: Int, entity: T)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(v: View?, originalPosition: Int, currentPosition: Int, entity: T): Boolean
    }

    /** The entries as given; [notifyDataChanged] orders them into rows again. */
    var datas: MutableList<T>? = null
        private set

    /** A title (the initial, a String) or an entry. */
    private var rows: List<Any> = emptyList()
    private var clickListener: OnItemClickListener<T>? = null
    private var longClickListener: OnItemLongClickListener<T>? = null

    abstract fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String)
    abstract fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: T)

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        clickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener<T>?) {
        longClickListener = listener
    }

    fun replaceAll(list: List<T>) {
        datas = ArrayList(list)
        notifyDataChanged()
    }

    /** The "#" run first, in the order given (its entries have no letter to sort by), then the letters' runs, each in text order. */
    fun notifyDataChanged() {
        val entries = datas.orEmpty().sortedWith(compareBy({ initial(it) != "#" }, { if (initial(it) == "#") "" else it.getFieldIndexBy().lowercase() }))
        rows = entries.groupBy { initial(it) }.flatMap { (title, group) -> listOf<Any>(title) + group }
        notifyDataSetChanged()
    }

    /** The first letter, upper case; "#" for a text that starts otherwise. */
    private fun initial(entity: T): String {
        val first = entity.getFieldIndexBy().firstOrNull()
        return if (first != null && first.isLetter()) first.uppercase() else "#"
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] is String) TYPE_TITLE else TYPE_CONTENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == TYPE_TITLE) onCreateTitleViewHolder(parent) else onCreateContentViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (row is String) return onBindTitleViewHolder(holder, row)
        val entity = row as T
        onBindContentViewHolder(holder, entity)
        holder.itemView.setOnClickListener { v ->
            clickListener?.onItemClick(v, datas?.indexOf(entity) ?: -1, holder.bindingAdapterPosition, entity)
        }
        holder.itemView.setOnLongClickListener { v ->
            longClickListener?.onItemLongClick(v, datas?.indexOf(entity) ?: -1, holder.bindingAdapterPosition, entity) ?: false
        }
    }

    companion object {
        const val TYPE_TITLE = 2147483646
        const val TYPE_CONTENT = 2147483645
    }
}
