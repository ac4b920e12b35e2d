package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import index.IndexAdapter
import me.vidu.mobile.R
import me.vidu.mobile.bean.phone.AreaCode

/**
 * The area-code list: a title row per initial (the title layout) and a row per country (the content layout) with its
 * name and code. The common countries carry a "$" before their name, so they come first, under the "$" title.
 */
class AreaCodeAdapter<T : AreaCode>(
    context: Context,
    private val titleLayoutId: Int,
    private val contentLayoutId: Int
) : IndexAdapter<T>() {

    private val inflater = LayoutInflater.from(context)

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(inflater.inflate(titleLayoutId, parent, false))

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(inflater.inflate(contentLayoutId, parent, false))

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder.itemView as TextView).text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: T) {
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = entity.getShowCountryName()
        holder.itemView.findViewById<TextView>(R.id.tv_code).text = entity.code
    }
}
