/*
 * Tracks one input slot's number string and its state, and picks a drawable for that state.
 */
package me.vidu.mobile.bean.phone

import android.graphics.drawable.Drawable
import app.util.ResourceHelper

/**
 * The state is a plain Int that defaults to STATE_WAIT_INPUT, so values outside the three
 * constants are also accepted.
 */
class InputNumber(var state: Int = STATE_WAIT_INPUT) {
    var inputNumber: String? = null

    override fun toString(): String {
        return "InputNumber(inputNumber=$inputNumber, state=$state)"
    }

    companion object {
        const val STATE_WAIT_INPUT = 0   //等待输入
        const val STATE_INPUT_NOW = 1    //正在输入
        const val STATE_INPUT_FINISH = 2 //输入完成
    }

    // Drawable resource ids for each input state
    fun getStateDrawable(): Drawable? = when (state) {
        STATE_WAIT_INPUT -> {
            ResourceHelper.getDrawable(2131231372)
        }
        STATE_INPUT_NOW -> {
            ResourceHelper.getDrawable(2131231371)
        }
        else -> {
            // This branch covers STATE_INPUT_FINISH and also any value other than 0 or 1.
            ResourceHelper.getDrawable(2131231370)
        }
    }
}
