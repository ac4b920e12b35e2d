// Stands for the indexable-list module's header style (the module is not in the tree; see IndexableLayout):
// the title shown above the list, its height, paddings and colours.
package index

class IndexStyle {
    var titleHeight = 0
    var paddingStart = 0
    var paddingEnd = 0
    var backgroundColor = 0
    var textColor = 0
    var title: String? = null
        private set

    fun setTitle(title: String) {
        this.title = title
    }
}
