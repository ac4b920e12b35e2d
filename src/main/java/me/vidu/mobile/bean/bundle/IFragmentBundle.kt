/*
 * Marks the Serializable key-value entry types that a FragmentBundle list can hold.
 */
package me.vidu.mobile.bean.bundle

import java.io.Serializable

interface IFragmentBundle: Serializable{
    companion object{
        private const val serialVersionUID = -73L
    }
}
