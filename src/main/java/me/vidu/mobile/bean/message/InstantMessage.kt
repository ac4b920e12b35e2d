package me.vidu.mobile.bean.message

import androidx.databinding.BaseObservable

/**
 * Base for instant media messages, holding read flags for sender and receiver.
 */
open class InstantMessage : BaseObservable() {
    var sendUserRead: Boolean = false
    var receiveUserRead: Boolean = false

    override fun toString(): String {
        return "InstantMessage(sendUserRead=$sendUserRead, receiveUserRead=$receiveUserRead)"
    }

}
