/*
 * Holds the regular and bold DroidKufi typefaces, which are loaded from assets/fonts on the first
 * loadTypefaces call. The getters return null until then, and later calls keep the instances
 * already loaded.
 */
package font

import android.content.Context
import android.graphics.Typeface

object FontManager {

    private var regularTypeface: Typeface? = null
    private var boldTypeface: Typeface? = null

    fun getBoldTypeface(): Typeface? {
        return boldTypeface
    }


    fun getRegularTypeface(): Typeface? {
        return regularTypeface
    }

    /**
     * Synchronized so that concurrent first calls cannot each create a typeface.
     */
    @Synchronized
    fun loadTypefaces(context: Context) {
        val assetManager = context.assets
        if (regularTypeface == null) {
            regularTypeface =
                Typeface.createFromAsset(assetManager, "fonts/DroidKufi-Regular.ttf")
        }
        if (boldTypeface == null) {
            boldTypeface =
                Typeface.createFromAsset(assetManager, "fonts/DroidKufi-Bold.ttf")
        }
    }


}
