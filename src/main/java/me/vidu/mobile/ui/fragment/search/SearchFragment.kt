/*
 * Lets the user type a keyword, store it as a local search record and open the search result
 * screen. onViewCreated sets the title and a toolbar button that opens the record list, then
 * setupSearchInput wires the edit field. Each text change shows or hides a clear button and a
 * search button, which are inflated from view stubs the first time text appears. Both the keyboard
 * search action and the search button pass a trimmed, non-empty keyword to saveAndSearch.
 * saveAndSearch saves the record first and then starts the result route with the keyword under
 * "search_key_word".
 */
package me.vidu.mobile.ui.fragment.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import listener.TextChangeListener
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.databinding.FragmentSearchBinding
import me.vidu.mobile.db.model.DbSearch
import me.vidu.mobile.db.repository.SearchRepository
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import route.RouteConstants
import app.util.ViewUtil

class SearchFragment : ToolbarFragment() {

    /**
     * Null until onViewCreated casts getBinding(); every later view access goes through it with
     * safe calls.
     */
    private var binding: FragmentSearchBinding? = null
    /**
     * Null means the stub has not been inflated yet; showClearButton uses this to choose between
     * inflating and only making the view visible.
     */
    private var clearButton: ImageView? = null
    private var searchButton: ImageView? = null

    override fun getLogTag(): String = "SearchFragment"

    override fun getLayoutId(): Int = R.layout.fragment_search

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = getBinding() as FragmentSearchBinding?

        setTitleRes(R.string.search)

        // 右上角搜索记录按钮
        setRightButton(R.drawable.ic_search_record, object : ViewClickListener() {
            override fun onViewClick(v: View) {
                FragmentContainer.start(
                    requireContext(),
                    RouteConstants.routes.searchRecord()
                )
            }
        })

        // EditText 输入监听
        setupSearchInput()
    }

    private fun setupSearchInput() {
        binding?.searchEdit?.apply {
            addTextChangedListener(object : TextChangeListener() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Trimming every char <= ' ' makes whitespace-only input such as "   " count
                    // as empty, so both buttons are hidden.
                    val hasContent = s.toString().trim { it <= ' ' }.isNotEmpty()
                    if (hasContent) {
                        showClearButton()
                        showSearchButton()
                    } else {
                        hideClearButton()
                        hideSearchButton()
                    }
                }
            })

            // 设置输入框属性
            maxLines = 1
            setHorizontallyScrolling(false)

            // 设置确定键监听
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed before use, so "  cat " searches for "cat", and blank
                    // input does nothing.
                    val keyword = binding?.searchEdit?.editableText.toString().trim()
                    if (keyword.isNotEmpty()) {
                        saveAndSearch(keyword)
                    }
                }
                // Returns true for every action id, so the field consumes all editor actions, not
                // only search.
                true
            }

            // 设置焦点
            isFocusable = true
            isFocusableInTouchMode = true
            // The field takes focus as soon as the view is set up.
            requestFocus()
        }
    }

    private fun showClearButton() {
        // A ViewStub can be inflated only once, so the inflated view is kept here. The first call
        // inflates it and sets the layout direction and click listener. Later calls only set
        // VISIBLE and return early, so that setup runs once.
        if (clearButton == null) {
            clearButton = binding?.firstStub?.viewStub?.inflate() as ImageView
        } else {
            clearButton?.visibility = View.VISIBLE
            return
        }
        clearButton?.apply {
            if (ViewUtil.isRtl()) {
                layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    // Setting empty text triggers onTextChanged with no content, which hides both
                    // buttons again.
                    binding?.searchEdit?.setText("")
                }
            })
        }
    }

    private fun hideClearButton() {
        clearButton?.visibility = View.GONE
    }

    private fun showSearchButton() {
        // Same lazy-inflate pattern as showClearButton, using the second stub.
        if (searchButton == null) {
            searchButton = binding?.secondStub?.viewStub?.inflate() as ImageView?
        } else {
            searchButton?.visibility = View.VISIBLE
            return
        }
        searchButton?.apply {
            if (ViewUtil.isRtl()) {
                layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    val keyword = binding?.searchEdit?.editableText.toString().trim()
                    if (keyword.isNotEmpty()) {
                        saveAndSearch(keyword)
                    }
                }
            })
        }
    }

    private fun hideSearchButton() {
        searchButton?.visibility = View.GONE
    }

    /**
     * The record is saved with the current time in milliseconds before navigating. The
     * "search_key_word" key must match the key SearchResultFragment reads from its arguments.
     */
    private fun saveAndSearch(keyword: String) {
        // 保存到本地数据库
        val search = DbSearch(0, keyword, "", System.currentTimeMillis())
        SearchRepository.saveRecord(search)

        // 跳转到搜索结果页
        FragmentContainer.start(
            requireContext(),
            RouteConstants.routes.searchResult(),
            StringBundle("search_key_word", keyword)
        )
    }

    companion object
}
