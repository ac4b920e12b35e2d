/*
 * Sets a message's status icon from its send and receipt states. The icon is hidden when display
 * is off, shows a clickable failure icon, a sent or read icon, or a spinning loading icon while
 * sending. The failure and sent branches clear the animation, so a view rebound from the sending
 * state stops spinning.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import app.util.AnimationUtils2
import app.util.ViewUtil
import me.vidu.mobile.R

object MessageStatusBinding {

    @BindingAdapter(value = ["showMessageStatus", "sendStatus", "receiptState"], requireAll = false)
    @JvmStatic
    fun bindMessageStatus(imageView: ImageView, showMessageStatus: Boolean, sendStatus: Int, receiptState: Int) {
        // Hiding clears the animation only when the view was visible. A view that is already gone
        // or invisible is left as it is.
        if (!showMessageStatus) {
            if (imageView.visibility == View.VISIBLE) {
                imageView.clearAnimation()
                imageView.visibility = View.GONE
            }
            return
        }

        imageView.visibility = View.VISIBLE

        // sendStatus values other than -1, 1 and 0 keep the icon, click state and animation from
        // the previous binding.
        when (sendStatus) {
            -1 -> {
                imageView.clearAnimation()
                imageView.setImageResource(R.drawable.icon_send_fail)
                imageView.isClickable = true
            }
            1 -> {
                imageView.isClickable = false
                imageView.clearAnimation()
                // A receipt state outside 0, 1 and -1 keeps whatever image was set before.
                when (receiptState) {
                    0 -> imageView.setImageResource(R.drawable.icon_has_send)
                    1 -> imageView.setImageResource(R.drawable.icon_has_read)
                    -1 -> imageView.setImageResource(R.drawable.icon_send_success)
                }

                // scaleX is set from ViewUtil.getLayoutDirection only on the sent path. The other
                // branches keep the previous scaleX.
                imageView.scaleX = ViewUtil.getLayoutDirection()
            }
            0 -> {
                imageView.setImageResource(R.drawable.icon_send_loading)
                imageView.isClickable = false
                imageView.startAnimation(AnimationUtils2.createLoadingAnimation())
            }
        }
    }

}
