/*
 * Wraps a nullable list of IFragmentBundle entries in one Serializable object, so mixed key-value
 * types travel together.
 */
package me.vidu.mobile.bean.bundle

import java.io.Serializable

data class FragmentBundle(var list:List<IFragmentBundle>?): Serializable{
    companion object{
        private const val serialVersionUID = -120L
    }

    override fun toString():String {
        return "FragmentBundle(list=$list)"
    }
}
