/*
 * Builds one settings row whose optional parts (icon, value text, description, switch and arrow)
 * live in ViewStubs and are inflated only when first needed. Each inflate helper caches its view
 * in a field, because a ViewStub leaves the hierarchy after inflating and a second lookup of its
 * id returns null. The text, color and size setters call the matching helper first, so they work
 * in any order. The switch and arrow are created only by the public inflateSwitcher and showArrow,
 * so setSwitcherChecked, setSwitcherClickable and hideArrow do nothing before those run. The key
 * label is an ordinary view, not a stub.
 */
package me.vidu.mobile.view.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.bitvale.switcher.SwitcherX
import com.facebook.drawee.view.SimpleDraweeView
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import app.util.DeviceUtil
import app.util.ViewUtil
import app.screen.DensityUtil


class SettingsItemView : BaseConstraintLayout {

    private var iconView: SimpleDraweeView? = null
    private var keyTV: TextView? = null
    private var valueTV: TextView? = null
    private var switcher: SwitcherX? = null
    private var arrowIV: ImageView? = null
    private var descTV: TextView?=null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        // Top and bottom padding is 12dp under RTL and 16dp otherwise; horizontal padding is zero.
        val verticalPadding=DensityUtil.dpToPx(if (ViewUtil.isRtl()){
            12f
        }else{
            16f
        })
        setPadding(0,verticalPadding,0,verticalPadding)
        ViewUtil.setSelectableBackground(this)
    }

    fun hideArrow() {
        arrowIV?.visibility = View.GONE
    }

    fun showArrow() {
        // The first call inflates the arrow; later calls only show again an arrow hidden by
        // hideArrow.
        if (arrowIV == null) {
            val stub = view?.findViewById<View>(R.id.vs_arrow) as ViewStub?
            arrowIV = stub?.inflate() as ImageView?
            if (arrowIV != null && ViewUtil.isRtl()) {
                arrowIV?.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        } else {
            arrowIV?.visibility = View.VISIBLE
        }
    }

    fun inflateSwitcher(checked: Boolean) {
        // Only the first call applies checked, passing false where setSwitcherChecked passes true;
        // later calls are ignored.
        if (switcher == null) {
            val stub = view?.findViewById<View>(R.id.vs_switch) as ViewStub?
            switcher = stub?.inflate() as SwitcherX?
            switcher?.setChecked(checked, false)
        }
    }

    private fun inflateDesc() {
        if (descTV == null) {
            val stub = view?.findViewById<View>(R.id.vs_desc) as ViewStub?
            descTV = stub?.inflate() as TextView?
            descTV?.apply {
                // Caps width at 80% of the screen width through dpToPx: a width of 400 becomes
                // dpToPx(320f).
                maxWidth = DensityUtil.dpToPx(DeviceUtil.getScreenWidth().times(0.8f))
                if (ViewUtil.isRtl()) {
                    layoutDirection = View.LAYOUT_DIRECTION_RTL
                }
            }
        } else {
            descTV?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the icon so callers can load an image into it; on later calls the cached icon is
     * shown again instead of reinflated.
     */
    fun inflateIcon(): SimpleDraweeView {
        if (iconView == null) {
            val stub = view?.findViewById<View>(R.id.vs_icon) as ViewStub?
            iconView = stub?.inflate() as SimpleDraweeView?
            if (ViewUtil.isRtl()) {
                iconView?.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
        } else {
            iconView?.visibility = View.VISIBLE
        }
        return iconView!!
    }

    private fun inflateKey() {
        if (keyTV==null){
            keyTV = view?.findViewById(R.id.tv_key)
            // Width is capped at half the screen width, converted through dpToPx.
            keyTV?.maxWidth = DensityUtil.dpToPx(DeviceUtil.getScreenWidth().times(0.5f))
        }

        // The selected state is set on every call, not only the first.
        keyTV?.isSelected = true
    }

    private fun inflateValue() {
        if (valueTV == null) {
            val stub = view?.findViewById<View>(R.id.vs_value) as ViewStub?
            valueTV = stub?.inflate() as TextView?
            valueTV?.apply {
                // Width is capped at 45% of the screen width, so the key (50%) and the value
                // together fit within 95%.
                maxWidth = DensityUtil.dpToPx(DeviceUtil.getScreenWidth().times(0.45f))
                if (ViewUtil.isRtl()) {
                    layoutDirection = View.LAYOUT_DIRECTION_RTL
                }
            }
        }
    }

    val value: String
        get() = valueTV?.text.toString()

    override fun getLayoutResource(): Int {
        return R.layout.view_settings_item
    }

    override fun getVTag(): String {
        return "SettingsItemView"
    }

    fun setDesc(desc: String?) {
        inflateDesc()
        descTV?.text = desc
    }

    /**
     * Resolves the resource to a string and delegates, so inflation and text setting happen in one
     * place.
     */
    fun setDesc(resId: Int) {
        val desc = context.getString(resId)
        setDesc(desc)
    }

    fun setKey(key: String) {
        inflateKey()
        keyTV?.text = key
    }

    fun setDescTextSize(size: Float) {
        inflateDesc()
        descTV?.textSize = size
    }

    fun setKey(strId: Int) {
        val key = context.getString(strId)
        setKey(key)
    }

    fun setKeyTextColor(color: Int) {
        inflateKey()
        keyTV?.setTextColor(color)
    }

    /**
     * Does nothing until inflateSwitcher has created the switch.
     */
    fun setSwitcherChecked(checked: Boolean) {
        switcher?.setChecked(checked, true)
    }

    fun setSwitcherClickable(clickable: Boolean) {
        switcher?.isClickable = clickable
    }

    fun setValue(value: String) {
        inflateValue()
        valueTV?.text = value
    }

    fun setValue(strId: Int) {
        val value = context.getString(strId)
        setValue(value)
    }

    fun setValueTextColor(color: Int) {
        inflateValue()
        valueTV?.setTextColor(color)
    }

    /**
     * Inflates the value view if needed, so the size can be set before setValue.
     */
    fun setValueTextSize(size: Float) {
        inflateValue()
        valueTV?.textSize = size
    }

    companion object
}
