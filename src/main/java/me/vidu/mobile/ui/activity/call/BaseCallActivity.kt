/*
 * Base for call screens: after the parent setup, it applies the shared ActivityHelper window
 * configuration to every subclass.
 */
package me.vidu.mobile.ui.activity.call

import android.os.Bundle
import helper.ActivityHelper
import me.vidu.mobile.ui.activity.base.PermissionActivity

open class BaseCallActivity : PermissionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityHelper.setupWindow(this)
    }

}
