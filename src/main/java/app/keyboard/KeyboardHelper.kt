/*
 * Shows or hides the soft keyboard for a view through the InputMethodManager taken from the app
 * context.
 */
package app.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util.ResourceHelper

object KeyboardHelper {
    fun hideKeyboard(view: View?) {
        if (view != null) {
            val imm = ResourceHelper.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm != null && imm.isActive(view)) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    fun showKeyboard(view: View?) {
        // The view must take focus first, so an unfocusable view gets no keyboard.
        if (view?.requestFocus() == true) {
            val imm = ResourceHelper.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(view, 0, null)
        }
    }
}
