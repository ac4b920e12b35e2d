/*
 * Holds one banner's image URL, tag, link URL and client protocol, all nullable and mutable.
 */
package me.vidu.mobile.bean.banner

class Banner {
    var imgUrl: String? = null
    var tag: String? = null
    var url: String? = null
    var clientProtocol: String? = null

    override fun toString(): String {
        return "Banner(imgUrl=$imgUrl, tag=$tag, url=$url, clientProtocol=$clientProtocol)"
    }
}
