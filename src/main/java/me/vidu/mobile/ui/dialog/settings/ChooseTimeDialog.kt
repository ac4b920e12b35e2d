package me.vidu.mobile.ui.dialog.settings

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * 选择时间对话框
 */
class ChooseTimeDialog : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    private var listener: TimeCallback? = null

    fun setListener(listener: TimeCallback?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The listener's onCreate() supplies the initial time. If the listener is missing, for
        // example after the fragment is recreated, the current time is used instead.
        val calendar = listener?.onCreate() ?: Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        // Passing false as is24HourView shows a 12-hour picker. The callback still receives
        // hourOfDay in the 0–23 range.
        return TimePickerDialog(context, this,hour, minute, false)
    }

    /**
     * 用户选择完时间后回调
     */
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        listener?.onTimeSet(view, hourOfDay, minute)
    }

    interface TimeCallback {
        fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int)
        fun onCreate(): Calendar
    }

}
