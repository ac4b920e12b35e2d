/*
 * Single callback that reports an integer progress value.
 */
package me.vidu.mobile.view.chat

interface ProgressListener {
    fun setProgress(progress: Int)
}
