/*
 * Pairs a nullable key with an Int value as an IFragmentBundle entry.
 */
package me.vidu.mobile.bean.bundle

data class IntBundle(var key:String?,var value:Int):IFragmentBundle{
    override fun toString():String {
        return "IntBundle(key=$key, value=$value)"
    }
}
