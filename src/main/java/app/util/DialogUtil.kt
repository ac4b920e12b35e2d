/*
 * Builds and shows the app's dialogs: a date picker without its day column, a text input dialog,
 * and builder-based list, multiple-choice and tip dialogs. Every public method ends by calling
 * show. The date picker is shown first, then its window's view tree is searched so the day field
 * can be hidden. The input dialog is shown, its EditText margins are adjusted, and the keyboard is
 * raised after a delay. Positive clicks go through onPositiveClick, which runs the listener and
 * then the InputCallback with the current text.
 */
package app.util

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import app.screen.DensityUtil
import app.dialog.ListDialog
import app.dialog.MultipleChoiceDialog
import app.dialog.TipDialog
import app.keyboard.KeyboardHelper
import app.logger.LogManager
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.dialog.MultipleChoiceMenu
import me.vidu.mobile.bean.dialog.NormalMenu

object DialogUtil {

    /**
     * Shows a date picker dialog.
     */
    fun showDatePicker(
        context: Context,
        year: Int,
        month: Int, // 0-based
        day: Int,
        dateSetListener: DatePickerDialog.OnDateSetListener?,
        disableFutureDates: Boolean
    ): DatePickerDialog {
        // The holo theme presents the picker as spinners, whose day column hideDayField later
        // looks up by the framework id "day".
        val dialog = DatePickerDialog(
            context,
            AlertDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            year,
            month,
            day
        )

        if (disableFutureDates) {
            // maxDate is in epoch milliseconds, so using the current time blocks picking any date
            // after now.
            dialog.datePicker.maxDate = System.currentTimeMillis()
        }

        // The dialog's content views are created during show, so the DatePicker search below must
        // come after this call.
        dialog.show()

        // The window is expected after show; the !! throws if it is absent.
        val window = dialog.window!!
        val root = window.decorView as ViewGroup
        // This may be null when no DatePicker is found, which hideDayField accepts.
        val datePicker = findDatePicker(root)
        hideDayField(datePicker)

        return dialog
    }

    /**
     * Recursively finds DatePicker in view hierarchy.
     */
    private fun findDatePicker(group: ViewGroup?): DatePicker? {
        // The search is depth-first in child order and returns the first DatePicker met. A null
        // group or a tree without one gives null.
        group?.let {
            val count = it.childCount
            for (i in 0 until count) {
                val view = it.getChildAt(i)
                if (view is DatePicker) {
                    return view
                } else if (view is ViewGroup) {
                    val result = findDatePicker(view)
                    if (result != null) {
                        return result
                    }
                }
            }
        }
        return null
    }

    /**
     * Hides the day field in DatePicker.
     */
    private fun hideDayField(datePicker: DatePicker?) {
        try {
            // getIdentifier returns 0 when the framework has no such id, and then nothing is
            // hidden. If the picker has no view with that id, findViewById yields null and the
            // safe call does nothing.
            val daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android")
            if (daySpinnerId != 0) {
                datePicker?.findViewById<View>(daySpinnerId)?.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Any exception is only logged, leaving the picker with its day field visible.
            LogManager.error("DialogUtil", "hideDayOfDatePicker failed -> ${e.message}")
        }
    }

    /**
     * Shows a text input dialog.
     */
    fun showEditTextDialog(
        context: Context,
        title: String,
        initialContent: String,
        positiveButtonTitle: String,
        positiveListener: DialogInterface.OnClickListener?,
        negativeButtonTitle: String,
        negativeListener: DialogInterface.OnClickListener?,
        inputCallback: InputCallback?
    ) {
        val builder = AlertDialog.Builder(context)
        val input = EditText(context)
        input.setText(initialContent)

        builder.setTitle(title)
        builder.setView(input)
        builder.setNegativeButton(negativeButtonTitle, negativeListener)
        // The lambda captures the EditText, so the text is read when the button is clicked, not
        // when the dialog is built.
        builder.setPositiveButton(positiveButtonTitle) { dialog, which ->
            onPositiveClick(positiveListener, inputCallback, input, dialog, which)
        }

        // show returns the dialog that the delayed keyboard step later checks with isShowing.
        val dialog = builder.show()
        // Add margins
        val layoutParams = input.layoutParams as FrameLayout.LayoutParams
        // 16 dp is converted to pixels, e.g. 32 px at density 2.0. It is applied to the left and
        // right only, with the EditText's params cast to FrameLayout.LayoutParams.
        val margin = DensityUtil.dpToPx(16f)
        layoutParams.setMargins(margin, 0, margin, 0)
        // Assigning the params back is what makes the new margins take effect in layout.
        input.layoutParams = layoutParams
        // Show keyboard after a delay
        input.postDelayed({ showKeyboardAndSelect(dialog, input) }, 500)
    }

    /**
     * Handles positive button click for edit dialog.
     */
    private fun onPositiveClick(
        listener: DialogInterface.OnClickListener?,
        callback: InputCallback?,
        editText: EditText,
        dialog: DialogInterface,
        which: Int
    ) {
        // The plain listener runs before the input callback, and either may be null.
        listener?.onClick(dialog, which)
        // The text is read at click time, so edits made in the dialog are reflected.
        callback?.onResult(editText.text.toString())
    }

    /**
     * Moves the cursor to the end of the text and shows the keyboard.
     */
    private fun showKeyboardAndSelect(dialog: AlertDialog, editText: EditText) {
        // The dialog may have been dismissed during the 500 ms delay; then no selection or
        // keyboard is shown.
        if (dialog.isShowing) {
            // Selecting at the text length puts the cursor after the last character, e.g. position
            // 3 for "abc".
            editText.setSelection(editText.text.length)
            KeyboardHelper.showKeyboard(editText)
        }
    }

    /**
     * Creates and shows a list dialog with normal menu items.
     */
    fun createNormalMenu(context: Context, menuList: List<NormalMenu>, listener: BaseAdapter.OnItemClickListener<NormalMenu>): ListDialog? {
        val builder = ListDialog.Builder()
        // toMutableList makes a new list, so the builder does not hold the caller's list.
        builder.items = menuList.toMutableList()
        builder.listener = listener
        return builder.show(context)
    }

    /**
     * Creates and shows a multiple choice dialog.
     */
    fun createMultipleChoiceMenu(
        context: Context,
        title: String,
        menuList: MutableList<MultipleChoiceMenu>,
        isCancelable: Boolean = true,
        listener: MultipleChoiceDialog.OnSelectListener
    ): MultipleChoiceDialog? {
        val builder = MultipleChoiceDialog.Builder()
        builder.title = title
        // Unlike createNormalMenu, the caller's list is passed as is, so the builder and the
        // caller share one list.
        builder.items = menuList
        builder.cancelable = isCancelable
        builder.listener = listener
        return builder.show(context)
    }

    /**
     * Creates and shows a normal dialog with customizable buttons.
     */
    fun createNormalDialog(
        context: Context,
        title: String,
        content: String,
        positiveButtonTitle: String = "",
        positiveListener: View.OnClickListener? = null,
        negativeButtonTitle: String = "",
        negativeListener: View.OnClickListener? = null,
        isCancelable: Boolean = true,
        isNegativeButtonHidden: Boolean = false
    ): TipDialog? {
        val builder = TipDialog.Builder()
        builder.title = title
        builder.message = content
        // Default empty titles and null listeners are passed through without checks.
        builder.primaryText = positiveButtonTitle
        builder.primaryListener = positiveListener
        builder.secondaryText = negativeButtonTitle
        builder.secondaryListener = negativeListener
        builder.cancelable = isCancelable
        // The negative button maps to the secondary slot, so this flag hides the negative button.
        builder.secondaryHidden = isNegativeButtonHidden
        return builder.show(context)
    }

    /**
     * Interface for handling text input results.
     */
    interface InputCallback {
        /**
         * Called when input is complete.
         *
         * @param inputContent The input text content
         */
        fun onResult(inputContent: Any?)
    }
}
