package me.vidu.mobile.bean.tab

import me.vidu.mobile.bean.adapter.SelectableItem

/** A named, selectable tab. */
class ProfileTab(val name: String) : SelectableItem()
