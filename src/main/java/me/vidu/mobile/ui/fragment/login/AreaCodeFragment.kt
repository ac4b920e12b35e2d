/*
 * Shows a searchable, indexed list of phone area codes, posts the tapped entry on the event bus
 * and then closes the activity. onViewCreated binds the layout, builds the adapter and search
 * field, then asks PhoneViewModel for codes. The result handler refills the shared areaCodes list
 * with the "common" entries, and loadAreaCodes appends the full list from session preferences or,
 * when that is empty, from a bundled JSON asset, which is then stored back. Search filters
 * areaCodes into the adapter, scrolling pauses Fresco requests, and both listeners are removed in
 * onDestroyLifecycle.
 */
package me.vidu.mobile.ui.fragment.login

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AreaCodeAdapter
import app.util.AssetUtil
import com.solrinix.aar.indexablelayout.IndexableLayout
import app.screen.DensityUtil
import app.fresco.FrescoUtil
import index.IndexAdapter
import index.IndexStyle
import org.greenrobot.eventbus.EventBus
import listener.TextChangeListener
import java.util.Locale
import me.vidu.mobile.R
import me.vidu.mobile.bean.phone.AreaCode
import me.vidu.mobile.bean.phone.QueryAreaCodeResult
import me.vidu.mobile.databinding.FragmentAreaCodeBinding
import me.vidu.mobile.ui.fragment.base.ToolbarPageStateFragment
import me.vidu.mobile.viewmodel.login.PhoneViewModel
import app.prefs.SessionPreferences

class AreaCodeFragment : ToolbarPageStateFragment() {

    private var phoneViewModel: PhoneViewModel? = null

    private var binding20: FragmentAreaCodeBinding? = null
    private var adapter: AreaCodeAdapter<AreaCode>? = null
    /**
     * Lets pauseRequests run once per scroll, not on every DRAGGING or SETTLING change.
     */
    private var scrolling = false

    /**
     * Backing list shared by the result handler, the loader and the search filter; the adapter
     * receives it through replaceAll.
     */
    private val areaCodes: MutableList<AreaCode> = mutableListOf()

    companion object {
    }

    private fun bindViewModel() {
        phoneViewModel = ViewModelProvider(this).get(PhoneViewModel::class.java)

        // Tied to the view's lifecycle owner, so delivery follows the view rather than the
        // fragment.
        phoneViewModel?.getQueryAreaCodeResult()?.observe(this.viewLifecycleOwner) {
            onAreaCodesResult(it)
        }

        phoneViewModel?.queryAreaCode()
    }

    private fun onAreaCodesResult(result: QueryAreaCodeResult?) {
        // Cleared first so a repeated result does not duplicate entries; common entries always
        // come before the full list.
        areaCodes.clear()
        result?.apply {
            val commonCountry = result.commonCountry
            commonCountry?.apply {
                commonCountry.forEach {
                    // The check keeps the prefix single if the same objects pass through again,
                    // e.g. "Spain" becomes "$Spain" once, never "$$Spain".
                    if (!it.en.startsWith("$")) {
                        it.en = "$" + it.en
                    }
                    areaCodes.add(it)
                }
            }
        }

        // Runs even when result is null, so the full list still loads.
        loadAreaCodes()
    }

    private fun setupAdapter() {
        adapter = AreaCodeAdapter(requireContext(), R.layout.activity_friend_phone_item, R.layout.activity_friend_content_item)

        // The subscriber to AreaCode events receives the chosen entry before the activity
        // finishes.
        adapter!!.setOnItemClickListener(object : IndexAdapter.OnItemClickListener<AreaCode> {
            override fun onItemClick(v: View, originalPosition: Int, currentPosition: Int, entity: AreaCode) {
                EventBus.getDefault().post(entity)
                finishActivity()
            }

        })

        // Without a binding the adapter exists but is never attached to a layout.
        val indexableLayout: IndexableLayout = binding20?.listLayout ?: return
        val decoration = IndexStyle()
        decoration.titleHeight = DensityUtil.dpToPx(24f)
        decoration.setTitle(getString(R.string.hot))
        decoration.paddingStart = DensityUtil.dpToPx(10f)
        decoration.paddingEnd = DensityUtil.dpToPx(7f)
        decoration.backgroundColor = ContextCompat.getColor(requireContext(), R.color.c_f5f5f5)
        decoration.textColor = ContextCompat.getColor(requireContext(), R.color.color_fa7)
        indexableLayout.c(decoration)

        indexableLayout.setLayoutManager(LinearLayoutManager(requireContext()))
        indexableLayout.setAdapter(adapter!!)

        indexableLayout.setStickyEnable(false)
        indexableLayout.setOverlayStyleCenter()

        indexableLayout.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun setupSearch() {
        binding20?.searchEditText?.addTextChangedListener(textWatcher)
    }

    private fun loadAreaCodes() {
        // filterNotNull drops null stored entries; a null or empty list falls back to the asset
        // file.
        var areaCodeList = SessionPreferences.areaCodeList?.filterNotNull()
        if (areaCodeList.isNullOrEmpty()) {
            AssetUtil.loadAssetList(requireContext(), "json/area_code.json", AreaCode::class.java, object : AssetUtil.LoadCallback<AreaCode> {
                override fun onLoaded(list: List<AreaCode>?) {
                    // A null list adds nothing, but the state and header below are still shown.
                    if (list != null) {
                        SessionPreferences.areaCodeList = list

                        areaCodes.addAll(list)
                        adapter?.replaceAll(areaCodes)
                    }

                    showLoadingState()
                    binding20?.headerGroup?.visibility = View.VISIBLE
                }
            })
        } else {
            // Appended after any common entries already placed by onAreaCodesResult.
            areaCodes.addAll(areaCodeList)
            adapter?.replaceAll(areaCodes)

            showLoadingState()
            binding20?.apply {
                headerGroup.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_area_code
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.area)

        // Must run before setupAdapter and setupSearch, which read binding20; the cast throws if
        // the binding is another type.
        binding20 = getBinding() as FragmentAreaCodeBinding

        setupAdapter()
        setupSearch()

        bindViewModel()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()

        binding20?.listLayout?.recyclerView?.removeOnScrollListener(scrollListener)
        binding20?.searchEditText?.removeTextChangedListener(textWatcher)

        // Listeners are detached above so neither the view nor this fragment is reached after
        // teardown.
        phoneViewModel?.clearSubscriptions()
    }

    private val textWatcher = object : TextChangeListener() {
        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            var target = p0.toString().trim()
            // Whitespace-only input counts as empty and restores the full list.
            if (target.isEmpty()) {
                adapter?.replaceAll(areaCodes)
            } else {
                var newsList = mutableListOf<AreaCode>()
                areaCodes.forEach {
                    // The name match ignores case while the code match is a plain substring; "sp"
                    // matches "$Spain", and "$" matches every common entry.
                    if (it.en.lowercase(Locale.ENGLISH).contains(p0.toString().lowercase(Locale.ENGLISH))
                        || it.code.contains(p0)
                    ) {
                        newsList.add(it)
                    }
                }

                adapter?.replaceAll(newsList)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Both dragging and fling settling pause image loading.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (!scrolling) {
                    //滑动中
                    scrolling = true
                    FrescoUtil.pauseRequests()
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //停止滑动，恢复
                scrolling = false
                // Resumes whenever the list comes to rest.
                FrescoUtil.resumeRequests()
            }
        }
    }

    override fun getLogTag(): String = "AreaCodeFragment"
}
