/*
 * Wraps a phone-number row layout and exposes its edit field, area-code label, dropdown arrow,
 * flag image and flag container. Callers can read these views but cannot replace them.
 */
package me.vidu.mobile.view.phone

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomEditText

class PhoneNumberBox : BaseConstraintLayout {
    var phoneNumberEdt: CustomEditText? = null
        private set
    var areaCodeTV: TextView? = null
        private set
    var arrowDownIV: ImageView? = null
        private set
    var countryFlagIV: SimpleDraweeView? = null
        private set
    var countryFlagLayout: LinearLayout? = null
        private set

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context) : super(context)

    override fun getLayoutResource(): Int {
        return R.layout.view_phone_number_box
    }

    override fun getVTag(): String {
        return "PhoneNumberBox"
    }

    /**
     * Until this runs, every exposed view is null, which is why callers see them as nullable.
     */
    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        phoneNumberEdt = view.findViewById(R.id.specialEdt)
        areaCodeTV = view.findViewById(R.id.areaCodeTV)
        arrowDownIV = view.findViewById(R.id.arrowDownIV)
        countryFlagIV = view.findViewById(R.id.countryFlagIV)
        countryFlagLayout = view.findViewById(R.id.countryFlagLayout)

        // Stops the system keyboard from opening on focus, so text reaches the field only through
        // code that writes to it, such as NumberKeyboard's key handler.
        phoneNumberEdt?.showSoftInputOnFocus = false
    }

    companion object
}
