/*
 * Builds a row of guide points on a selectable list. addGuidePoints creates count instances of the
 * given GuidePoint class, marks one of them selected and replaces the adapter's list with them.
 * Views are inflated from the layout id given to the constructor.
 */
package me.vidu.mobile.adapter.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.vidu.mobile.bean.guidepoint.GuidePoint

class GuidePointAdapter<G: GuidePoint> : SelectableAdapter<G> {

    private val clazz: Class<G>

    constructor(layoutResId: Int, mClazz: Class<G>) : super(layoutResId) {
        this.clazz = mClazz
    }

    override val tag: String
        get() = "GuidePointAdapter"

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int): BaseAdapter<G>.ViewHolder {
        // Inflates from the layoutId argument, which onCreateViewHolder fills from the
        // constructor's layout.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        return GuidePointViewHolder(binding)
    }

    fun addGuidePoints(count: Int, currentPos: Int) {
        if (count <= 0) return
        val guides = ArrayList<G>()
        for (i in 0 until count) {
            var guide: G? = null
            try {
                // Reflection needs a no-argument constructor the class can reach. If any instance
                // fails, the method returns early and the current list stays as it is.
                guide = clazz.newInstance()
            } catch (e: IllegalAccessException) {
                logError(e.message?: "")
            } catch (e: InstantiationException) {
                logError(e.message ?: "")
            }

            if (guide == null) return
            guides.add(guide)
        }
        // A currentPos outside the range selects the first point, which exists because count is
        // positive: count 3 with currentPos 5 selects index 0.
        if (currentPos >= 0 && currentPos < guides.size) {
            val guide = guides[currentPos]
            if (guide != null) {
                guide.isSelected = true
            }
        } else {
            val guide = guides[0]
            if (guide != null) guide.isSelected = true
        }
        updateList(guides)
    }

    inner class GuidePointViewHolder(binding: ViewDataBinding) : SelectableAdapter<G>.SelectableViewHolder(binding) {
    }

    companion object
}
