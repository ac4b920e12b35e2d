/*
 * Value holder for an IM server address: its type (normal or kcp), URL, host, port, wss flag and
 * IP-use flag.
 */
package me.vidu.mobile.manager.im.base

data class IMAddress(private val addressType:Int, private val url:String, private val host:String, private val port:Int, private val wss:Boolean, private val enableUseIp:Boolean)
{
    companion object{
        const val normal=0
        const val kcp=1
    }
}
