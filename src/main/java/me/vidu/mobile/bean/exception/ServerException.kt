/*
 * Unchecked exception whose equals, hashCode and copy come from its three properties.
 */
package me.vidu.mobile.bean.exception

import me.vidu.mobile.bean.api.ApiErrorExtra

data class ServerException(
    var code: Int,
    override var message: String?,
    var errorExtra: ApiErrorExtra?
) : RuntimeException()
