// Stand-in for com.lcodecore.tkrefreshlayout.IHeaderView and IBottomView (TwinklingRefreshLayout, not served).
package com.lcodecore.tkrefreshlayout

import android.view.View

interface IHeaderView {
    fun getView(): View
}

interface IBottomView {
    fun getView(): View
}
