/*
 * Adds no members of its own, so all of its state and behaviour comes from SelectableItem.
 */
package me.vidu.mobile.bean.guidepoint

import me.vidu.mobile.bean.adapter.SelectableItem

class GuidePoint : SelectableItem()
