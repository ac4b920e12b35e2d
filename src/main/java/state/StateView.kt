package state

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.solrinix.aar.pagestate.State

/** A page-state view (loading, empty, error) that a StateViewGroup shows for its [State]. */
interface StateView {

    fun getLayoutResource(): Int

    fun getVTag(): String

    fun initView(context: Context, attrs: AttributeSet?, layout: View)

    fun getState(): State

    fun onShow()

    fun onHide()

    fun onPause()

    fun onResume()
}
