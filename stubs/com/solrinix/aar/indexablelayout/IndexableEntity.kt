// Stands for the solrinix indexable-list module (com.solrinix.aar.indexablelayout, not in the tree): the entry interface.
package com.solrinix.aar.indexablelayout

/** An entry of an A-Z indexed list: the text it is indexed by, and its pinyin form. */
interface IndexableEntity {
    fun getFieldIndexBy(): String
    fun setFieldIndexBy(value: String)
    fun setFieldPinyinIndexBy(pinyin: String)
}
