package listener

import android.text.Editable
import android.text.TextWatcher

/** TextWatcher with empty before/after callbacks: subclasses override onTextChanged. */
abstract class TextChangeListener : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
