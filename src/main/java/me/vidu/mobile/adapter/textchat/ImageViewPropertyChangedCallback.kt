/*
 * Refreshes one chat message's image view whenever a bound observable reports property id 21,
 * handing the view and message to TextChatAdapter.updateImage.
 */
package me.vidu.mobile.adapter.textchat

import androidx.databinding.Observable
import com.facebook.drawee.view.SimpleDraweeView
import me.vidu.mobile.db.model.DbMessage

class ImageViewPropertyChangedCallback(
    private val view: SimpleDraweeView,
    private val adapter: TextChatAdapter,
    private val message: DbMessage
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Only property id 21 triggers a refresh of the image view
        if (propertyId != 21) return

        // Posting queues the refresh on the view's UI thread, whatever thread raised the property
        // change.
        view.post { updateImageView(adapter, view, message) }
    }

    companion object {
        private fun updateImageView(
            adapter: TextChatAdapter,
            imageView: SimpleDraweeView,
            message: DbMessage
        ) {
            adapter.updateImage(imageView, message)
        }
    }
}
