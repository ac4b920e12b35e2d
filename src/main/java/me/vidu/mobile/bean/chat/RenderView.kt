/*
 * Ties a user id to an untyped render object and a low-stream flag.
 */
package me.vidu.mobile.bean.chat

data class RenderView(var uid:String,var render:Any?,var lowStream:Boolean){
    override fun toString():String {
        return "RenderView(uid=$uid, render=$render, lowStream=$lowStream)"
    }
}
