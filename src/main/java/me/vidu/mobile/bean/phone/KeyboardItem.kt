/*
 * Holds one keypad key's text, and only the exact text "delete" marks the delete key.
 */
package me.vidu.mobile.bean.phone

data class KeyboardItem(var content:String){

    fun isDeleteButton():Boolean{
         return "delete"==content
    }
}
