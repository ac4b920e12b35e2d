/*
 * A Serializable id and name pair with a fixed serialVersionUID.
 */
package me.vidu.mobile.bean.user

import java.io.Serializable

data class Interest(
    var id: String?,
    var name: String?): Serializable
{
    companion object {
        private const val serialVersionUID = -32195L
    }
}
