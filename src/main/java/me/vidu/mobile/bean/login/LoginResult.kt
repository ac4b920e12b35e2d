/*
 * Bundles an optional account with three counts, each nullable and kept as a string rather than a
 * number.
 */
package me.vidu.mobile.bean.login

import me.vidu.mobile.db.model.DbAccount

data class LoginResult(
    var currentUser: DbAccount?,
    var followedCount:String?,
    var followingCount:String?,
    var friendCount:String?
)
