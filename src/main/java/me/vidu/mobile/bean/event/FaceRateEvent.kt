/*
 * Holds one integer face rate, which cannot change after construction.
 */
package me.vidu.mobile.bean.event

data class FaceRateEvent(val faceRate: Int)
