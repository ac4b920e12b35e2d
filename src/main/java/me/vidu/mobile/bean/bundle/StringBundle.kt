/*
 * Pairs a nullable key with a nullable String value as an IFragmentBundle entry.
 */
package me.vidu.mobile.bean.bundle

data class StringBundle(var key:String?,var value:String?):IFragmentBundle{
    override fun toString():String {
        return "StringBundle(key=$key, value=$value)"
    }
}
