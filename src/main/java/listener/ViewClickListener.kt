package listener

import android.view.View

/** Click listener base: subclasses override onViewClick (or onClick). */
abstract class ViewClickListener : View.OnClickListener {

    open fun onViewClick(v: View) {
    }

    override fun onClick(v: View) {
        onViewClick(v)
    }
}
