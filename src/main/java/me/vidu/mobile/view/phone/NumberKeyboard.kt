/*
 * Shows a three-column grid of digit keys and a delete key, and turns each tap into an edit of a
 * bound text field followed by a callback. initView builds the key list, attaches a click listener
 * to the adapter, and connects both to the RecyclerView. Because each tap reads targetEditText and
 * listener at that moment, bindEditText and setListener can be called before or after initView. A
 * tap vibrates first, then removes the character before the caret or inserts the key's content at
 * the caret, and only then notifies the listener. With no bound field, taps still vibrate and fire
 * callbacks.
 */
package me.vidu.mobile.view.phone

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.phone.KeyboardAdapter
import me.vidu.mobile.bean.phone.KeyboardItem
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomEditText

class NumberKeyboard(context: Context, attributeSet: AttributeSet) : BaseConstraintLayout(context, attributeSet) {

    /**
     * Field that key taps edit; while null, taps only vibrate and notify the listener.
     */
    private var targetEditText: CustomEditText? = null
    private var listener: KeyListener? = null
    private var vibrator: Vibrator? = null


    interface KeyListener {
        fun onNumberInput(content: String)
        fun onDelete()
    }

    /**
     * Focus is requested so the field shows a caret for selectionStart to report; passing null
     * unbinds without changing focus.
     */
    fun bindEditText(editText: CustomEditText?) {
        this.targetEditText = editText
        editText?.requestFocus() // set focus
    }

    fun setListener(listener: KeyListener?) {
        this.listener = listener
    }

    override fun getLayoutResource(): Int {
        return R.layout.include_number_keyboard
    }

    override fun getVTag(): String {
        return "NumberKeyboard"
    }

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        val vib = context.getSystemService(Context.VIBRATOR_SERVICE)
        vibrator = vib as Vibrator

        val rvKeyboard = view.findViewById<RecyclerView>(R.id.rv_soft_keyboard)
        val mAdapter = KeyboardAdapter()

        mAdapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<KeyboardItem> {
            override fun onItemClick(view: View, data: KeyboardItem, position: Int) {
                vibrate()

                if (data.isDeleteButton()) {
                    targetEditText?.apply {
                        val start: Int = this.selectionStart
                        // At caret 0 nothing is removed, but onDelete below still fires.
                        if (start >= 1) {
                            text?.delete(start - 1, start)
                        }
                    }
                    listener?.onDelete()
                } else {
                    targetEditText?.apply {
                        val start: Int = this.selectionStart
                        // Inserts at the caret rather than appending: with "23" and the caret at
                        // 1, tapping 1 gives "213".
                        text?.insert(start, data.content)
                    }
                    listener?.onNumberInput(data.content)
                }


            }

        })

        rvKeyboard?.apply {
            // Three columns lay the twelve keys out as four rows.
            layoutManager = GridLayoutManager(context, 3)
            adapter = mAdapter
        }

        mAdapter.addItems(getSoftKeyboardList())
    }

    /**
     * Order matters for the grid: 1 to 9 fill three rows, then an item with empty content, 0 and
     * "delete" form the bottom row.
     */
    private fun getSoftKeyboardList(): MutableList<KeyboardItem> {
        val list = mutableListOf<KeyboardItem>()
        for (i: Int in 1..9) {
            list.add(KeyboardItem(i.toString()))
        }

        list.add(KeyboardItem(""))
        list.add(KeyboardItem("0"))
        list.add(KeyboardItem("delete"))
        return list
    }


    private fun vibrate() {
        // A failed vibration is logged and the tap still goes on to edit text.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // deprecated in API 26
                vibrator?.vibrate(30)
            } else {
                // One 30 ms pulse; -1 is VibrationEffect.DEFAULT_AMPLITUDE.
                vibrator?.vibrate(VibrationEffect.createOneShot(30L, -1))
            }
        } catch (e: Exception) {
            logError("vibrate failed -> ${e.message}")
        }

    }

    companion object
}
