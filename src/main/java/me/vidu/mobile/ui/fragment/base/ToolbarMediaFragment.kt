/*
 * Forwards a title, or a string resource resolved first, to the hosting activity's subtitle, and
 * does nothing when that activity is not a FragmentContainer.
 */
package me.vidu.mobile.ui.fragment.base

import me.vidu.mobile.ui.activity.base.FragmentContainer

open class ToolbarMediaFragment : MediaFragment() {
  private val fragmentContainer: FragmentContainer?
    get() {
      return activity as? FragmentContainer
    }

  fun setTitleRes(resId: Int) {
    setTitle(getString(resId))
  }

  fun setTitle(title: String) {
    fragmentContainer?.setSubtitle(title)
  }

  override fun getLogTag(): String {
    return "ToolbarMediaFragment"
  }

  companion object
}
