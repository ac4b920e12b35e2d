/*
 * Immutable result holding a single porn verdict flag.
 */
package me.vidu.mobile.bean.checkporn

data class PrivateCheckPornResult(val isPorn: Boolean)
