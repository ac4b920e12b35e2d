/*
 * Carries two flags: whether a face is showing, and the pornography result.
 */
package me.vidu.mobile.bean.event

data class FaceDataEvent(var showingFace: Boolean, /** 是否色情。 */
                         var pornography: Boolean)
