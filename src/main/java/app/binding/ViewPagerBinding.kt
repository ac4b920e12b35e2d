/*
 * Sets the over-scroll mode on ViewPager2's first child when that child is a RecyclerView. A
 * missing child or a child of any other type leaves everything unchanged.
 */
package app.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerBinding {

    @BindingAdapter("customOverScrollMode")
    @JvmStatic
    fun bindOverScrollMode(viewPager2: ViewPager2, customOverScrollMode: Int) {
        viewPager2.getChildAt(0).also {
            if (it is RecyclerView) {
                it.overScrollMode = customOverScrollMode
            }
        }
    }

}
