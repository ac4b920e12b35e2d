/*
 * Has no dependencies, so it can run first: it initializes ResourceHelper with the startup context
 * and returns that object as the initializer's result.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.util.ResourceHelper

class GlobalContextInitializer : BaseInitializer<ResourceHelper>() {
    companion object {

    }
    override fun getTag(): String = "GlobalContextInitializer"

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun initialize(context: Context): ResourceHelper {
        ResourceHelper.init(context)

        return ResourceHelper
    }
}
