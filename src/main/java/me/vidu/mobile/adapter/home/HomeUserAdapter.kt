/*
 * Feeds a home-screen RecyclerView with three kinds of rows built from HomeUser items: a looping
 * banner, a horizontal filter strip and a user card. getItemViewType picks the kind from which
 * list the item carries, and createBindingViewHolder inflates the matching layout and holder.
 * Holders forward clicks to the adapter-wide listener, which is read at click time rather than at
 * bind time. The banner holder shares lifecycle and bannerPager with the adapter, so rebinding a
 * banner first unregisters the last one it stored.
 */
package me.vidu.mobile.adapter.home

import app.account.AccountManager
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder
import app.screen.DensityUtil
import java.lang.ref.WeakReference
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.banner.BannerAdapter
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.user.HomeFilterIndexChildList
import me.vidu.mobile.bean.user.HomeUser
import me.vidu.mobile.databinding.ItemHomeBannerBinding
import me.vidu.mobile.databinding.ItemHomeHeadBinding
import me.vidu.mobile.databinding.ItemHomeUserBinding
import me.vidu.mobile.ui.fragment.webview.WebViewFragment
import app.util.DeviceUtil
import app.util.ProtocolUtil
import app.util.ViewUtil

class HomeUserAdapter : BaseAdapter<HomeUser>() {

    /**
     * Must be set before a banner row binds; while it is null, banners are not added as lifecycle
     * observers and the previous one is not removed.
     */
    var lifecycle: Lifecycle? = null
    var listener: Listener? = null
    /**
     * Weak, so the adapter does not keep a detached banner view alive; bind uses it only to find
     * and unregister the last banner from lifecycle.
     */
    var bannerPager: WeakReference<BannerViewPager<Any, BaseViewHolder<Any>>>? = null

    /**
     * Banner wins over filter: an item with both bannerList and filterList non-null gives 1, and
     * an item with neither gives 2, the user card.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.bannerList != null -> 1
            item.filterList != null -> 3
            else -> 2
        }
    }

    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        extra: Int
    ): ViewHolder {
        // View types match getItemViewType: 1 is the banner, 3 is the filter header, and any other
        // value is a user row.
        return when (viewType) {
            1 -> {
                val binding = DataBindingUtil.inflate<ItemHomeBannerBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_home_banner,
                    parent,
                    false
                )
                BannerViewHolder(binding)
            }
            3 -> {
                val binding = DataBindingUtil.inflate<ItemHomeHeadBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_home_head,
                    parent,
                    false
                )
                FilterViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemHomeUserBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_home_user,
                    parent,
                    false
                )
                UserViewHolder(binding)
            }
        }
    }

    override val tag: String get() {
        return "HomeUserAdapter"
    }

    private inner class BannerViewHolder(binding: ItemHomeBannerBinding) : ViewHolder(binding) {

        private fun handleBannerClick(item: HomeUser, binding: ItemHomeBannerBinding, index: Int) {
            // index is the pager page; bannerList is read with !! since only banner-type items
            // reach this holder.
            val banner = item.bannerList!![index]

            // With no client protocol, the banner opens its url in a web view; otherwise the
            // protocol string goes to ProtocolUtil.
            if (banner.clientProtocol.isNullOrEmpty()) {
                val baseUrl = banner.url
                val locale = DeviceUtil
                // Appends timezone, language and app version query parameters to the banner url.
                val url =
                    baseUrl + "?timezone=" + locale.getTimeZoneId() + "&lang=" + locale.getLanguage() + "&version=4.9.0"

                val account = AccountManager.account
                // With no signed-in account the click does nothing; with one, uid and token are
                // sent as cookies, and a null token throws on !!.
                if (account != null) {
                    val cookies = HashMap<String, String>()
                    cookies["uid"] = account.id.toString()
                    cookies["token"] = account.token!!

                    val context = binding.banner.context
                    WebViewFragment.openWithCookies(
                        context,
                        url,
                        cookies
                    )
                }
            } else {
                ProtocolUtil.handleProtocol(
                    binding.banner.context,
                    banner.clientProtocol
                )

            }
        }

        override fun bind(position: Int, item: HomeUser) {
            super.bind(position, item)
            val binding = getBinding() as ItemHomeBannerBinding
            // The dot indicator count equals the banner count, or 0 when the list is null, and
            // starts at index 0.
            binding.guidePointRv.setupAdapter(
                if (item.bannerList == null) 0 else item.bannerList!!.size,
                0,
                2131558570
            )
            // Unregisters the previously bound banner before registering this one, so rebinding
            // does not leave stale observers on lifecycle.
            bannerPager?.get()?.let {
                lifecycle?.removeObserver(it)
            }
            lifecycle?.addObserver(binding.banner)
            bannerPager = WeakReference(binding.banner)
            // Each bind reconfigures the pager and sets a fresh BannerAdapter before create and
            // refreshData.
            binding.banner
                .setCanLoop(true)
                .setScrollDuration(500)
                .setPageMargin(0)
                .setInterval(5000)
                .setAdapter(BannerAdapter())
                .setIndicatorVisibility(8)
                .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // Keeps the dot indicator in step with the visible page.
                    override fun onPageSelected(position: Int) {
                        binding.guidePointRv.setCurrentIndex(position)
                    }
                })
                .setOnPageClickListener { position -> handleBannerClick(item, binding, position) }
                .create()
            binding.banner.refreshData(item.bannerList)
        }
    }

    private inner class FilterViewHolder(binding: ItemHomeHeadBinding) : ViewHolder(binding) {

        override fun bind(position: Int, item: HomeUser) {
            super.bind(position, item)

            val binding = getBinding() as ItemHomeHeadBinding
            val recyclerView = binding.recyclerView

            // A recycled holder already has its adapter, decoration and layout manager; doing this
            // setup only on first bind keeps the decoration from being added twice.
            if (recyclerView.adapter == null) {
                val spacing = DensityUtil.dpToPx(5F)
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Only the first chip gets a 5 dp gap, on its start side: left in LTR,
                        // right in RTL; every other position gets no offset.
                        val position = parent.getChildLayoutPosition(view)
                        if (position == 0) {
                            outRect.set(
                                if (ViewUtil.isRtl()) 0 else spacing,
                                0,
                                if (ViewUtil.isRtl()) spacing else 0,
                                0
                            )
                        }
                    }
                })

                recyclerView.layoutManager = LinearLayoutManager(
                    recyclerView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                val adapter = HomeFilterAdapter()
                adapter.listener = object : HomeFilterAdapter.OnFilterSelectedListener {

                    override fun onFilterSelected(item: HomeFilterIndexChildList) {
                        // Filter picks are relayed to the outer adapter's listener, looked up on
                        // each pick so it can be set after the strip is built.
                        this@HomeUserAdapter.listener?.onFilterClick(item)
                    }
                }
                // toMutableList hands the filter adapter a copy of the item's list; a null
                // filterList passes null.
                adapter.updateList(item.filterList?.toMutableList())
                recyclerView.adapter = adapter
            } else {
                // as? yields null for any other adapter type, in which case the update is skipped.
                val adapter = recyclerView.adapter as? HomeFilterAdapter
                adapter?.updateList(item.filterList?.toMutableList())
            }
        }
    }

    private inner class UserViewHolder(binding: ItemHomeUserBinding) : ViewHolder(binding) {

        /**
         * Listeners are attached once per holder and read the bound item at click time; a click
         * before any bind throws on item!!.
         */
        init {
            binding.badgeView.setOnClickListener(object : ViewClickListener() {

                override fun onViewClick(v: View) {
                    listener?.onItemClick(item!!)
                }
            })
            binding.avatarView.setOnClickListener(object : ViewClickListener() {

                override fun onViewClick(v: View) {
                    listener?.onFollowClick(item!!)
                }
            })
            binding.userInfoView.setOnClickListener(object : ViewClickListener() {

                override fun onViewClick(v: View) {
                    listener?.onAvatarClick(item!!)
                }
            })
        }
    }

    /**
     * Callbacks for the host screen: the three user-row methods receive the row's HomeUser, and
     * onFilterClick receives the chosen filter entry.
     */
    interface Listener {

        fun onItemClick(user: HomeUser)

        fun onFollowClick(user: HomeUser)

        fun onAvatarClick(user: HomeUser)

        fun onFilterClick(item: HomeFilterIndexChildList)
    }

    companion object {
    }
}
