/*
 * Pairs a nullable key with a Boolean value as an IFragmentBundle entry.
 */
package me.vidu.mobile.bean.bundle

data class BooleanBundle(var key:String?,var value:Boolean):IFragmentBundle{
    override fun toString():String {
        return "BooleanBundle(key=$key, value=$value)"
    }
}
