/*
 * Pairs a nullable key with a nullable Serializable value as an IFragmentBundle entry.
 */
package me.vidu.mobile.bean.bundle

import java.io.Serializable

data class SerializableBundle(var key:String?,var value:Serializable?):IFragmentBundle{

    override fun toString(): String {
        return "SerializableBundle(key=$key, value=$value)"
    }
}
