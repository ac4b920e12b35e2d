/*
 * Holds a linked account as a numeric provider code plus a provider id.
 */
package me.vidu.mobile.bean.settings

data class Account(
    var provider:Int=0,
    var providerId:String?=null
)
