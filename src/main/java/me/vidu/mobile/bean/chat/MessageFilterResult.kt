/*
 * Holds the nullable content of one message filter result.
 */
package me.vidu.mobile.bean.chat

data class MessageFilterResult(var content:String ?=null) {

    override fun toString():String {
        return "MessageFilterResult(content=$content)"
    }
}
