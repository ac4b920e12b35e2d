/*
 * Declares one abstract operation mapping a Context and Item to a nullable LoadedItem.
 */
package media

import android.content.Context
import com.solrinix.aar.matisse.internal.entity.Item
import loader.LoadedItem

abstract class ItemLoader {

    abstract fun load(context: Context, item: Item): LoadedItem?

    companion object {
    }
}
