/*
 * Pairs a nullable key with a Long value as an IFragmentBundle entry.
 */
package me.vidu.mobile.bean.bundle

data class LongBundle(var key:String?,var value: Long):IFragmentBundle{
    override fun toString():String {
        return "LongBundle(key=$key, value=$value)"
    }
}
