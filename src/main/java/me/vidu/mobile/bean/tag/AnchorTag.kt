package me.vidu.mobile.bean.tag

/** A tag shown on a user's profile (type 10: shown), with how often it was given in recent days. */
class AnchorTag : java.io.Serializable {
    var type: Int = 0
    var name: String? = null
    var totalCount: Int = 0
}
