/*
 * Adds only its own log tag to MediaActivity.
 */
package me.vidu.mobile.ui.activity.base

/**
 * desc   : MediaActivity 子类
 */
open class ToolbarActivity : MediaActivity() {

    companion object {}

    override val logTag: String get() = "ToolbarActivity"
}
