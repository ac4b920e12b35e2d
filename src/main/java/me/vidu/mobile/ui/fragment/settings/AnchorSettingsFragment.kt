/*
 * Builds the anchor settings screen from a data-bound layout: fixed rows for call length, chat
 * price, blocked users and work mode, plus a speak-language row held in a view stub. Clicks only
 * start work, and results come back through LiveData. A price click asks UserInfoViewModel for
 * prices, and its chatPriceList emission opens the price dialog. A language list from
 * LanguageViewModel inflates the language row, and a later languageIds emission sets the checked
 * flags. The speakLanguages list is shared by the observers, the summary text and the selection
 * dialog.
 */
package me.vidu.mobile.ui.fragment.settings

import app.account.AccountManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import dialog3.ChatPriceDialog
import dialog3.WorkModeDialog
import app.dialog.MultipleChoiceDialog
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.dialog.MultipleChoiceMenu
import me.vidu.mobile.bean.language.SpeakLanguage
import me.vidu.mobile.bean.language.SpeakLanguageList
import me.vidu.mobile.bean.settings.ChatPrice
import me.vidu.mobile.databinding.FragmentAnchorSettingsBinding
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import me.vidu.mobile.view.settings.SettingsItemView
import me.vidu.mobile.viewmodel.language.LanguageViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import app.util.DialogUtil
import util.NavigationHelper

class AnchorSettingsFragment : ToolbarFragment() {
    private var binding: FragmentAnchorSettingsBinding? = null

    private var viewModelProvider: ViewModelProvider? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    private var languageViewModel: LanguageViewModel? = null

    /**
     * Null until the first languageListUpdates emission. The language observers, the summary and
     * the dialog all read and change this one list.
     */
    private var speakLanguages: List<SpeakLanguage>? = null
    /**
     * Stays null until ensureLanguageItem inflates the stub and finds the row in it.
     */
    private var languageItem: SettingsItemView? = null

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    private fun initUserInfoViewModel() {
        viewModelProvider?.get(UserInfoViewModel::class.java)?.let { viewModel ->
            userInfoViewModel = viewModel
            // Every emission opens a new ChatPriceDialog. Emissions follow loadChatPrices, which
            // the second item's click triggers.
            viewModel.chatPriceList.observe(viewLifecycleOwner) {
                showChatPriceDialog(it)
            }
            // The emitted value is ignored. The label is rebuilt from AccountManager.grandPrice,
            // read again at this point.
            viewModel.priceSaved.observe(viewLifecycleOwner) {
                binding?.secondItem?.setValue(getString(R.string.chat_balance_grand, AccountManager.grandPrice))
            }
        }
    }

    private fun initLanguageViewModel() {
        viewModelProvider?.get(LanguageViewModel::class.java)?.let { viewModel ->
            languageViewModel = viewModel
            viewModel.languageListUpdates.observe(viewLifecycleOwner) {
                // The row is inflated before the list is stored, so on the first update
                // updateLanguageSummary has a view to write to.
                ensureLanguageItem()
                speakLanguages = it?.langList
                updateLanguageSummary()
            }
            viewModel.languageIds.observe(viewLifecycleOwner) {
                // A language is checked only if its id is in the emitted collection, and a null
                // collection unchecks every language. If the list has not loaded yet, nothing is
                // marked.
                speakLanguages?.forEach { language ->
                    language.checked = it?.contains(language.id!!) == true
                }
                updateLanguageSummary()
            }
            // Starts the load that later feeds languageListUpdates.
            viewModel.loadSpeakLanguages()
        }
    }

    private fun bindItems() {
        binding?.firstItem?.run {
            setKey(getString(R.string.anchor_settings_fragment_call_length))
            setValue(getString(R.string.chat_balance_min, AccountManager.chatTotalSecond / 60))
        }

        binding?.secondItem?.run {
            setKey(R.string.chat_balance_set)
            setValue(getString(R.string.chat_balance_grand, AccountManager.grandPrice))
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    // This only requests the prices. The chatPriceList observer opens the dialog
                    // once they arrive.
                    userInfoViewModel?.loadChatPrices(this@run.context)
                }
            })
        }

        binding?.thirdItem?.run {
            setKey(R.string.settings_blocked_users)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    NavigationHelper.open(requireContext())
                }
            })
        }

        binding?.fourthItem?.run {
            setKey(R.string.settings_work_mode)
            showArrow()
            setOnClickListener(object: ViewClickListener() {
                override fun onViewClick(view: View) {
                    WorkModeDialog(requireContext()).run {
                        setFragmentManager(childFragmentManager)
                        show()
                    }
                }
            })
        }
    }

    private fun showChatPriceDialog(diamonds: List<ChatPrice>?) {
        ChatPriceDialog(requireContext()).run {
            listener = (object : ChatPriceDialog.OnPriceSelectedListener {
                override fun onPriceSelected(priceId: String, priceText: String) {
                    // The second item's label is not changed here. The priceSaved observer
                    // refreshes it after the save.
                    userInfoViewModel?.updateChatPrice(requireContext(), priceId, priceText)
                }

            })
            // The list is copied into a mutable list, and a null list stays null.
            prices = diamonds?.toMutableList()
            show()
        }
    }

    // The speak language item lives in a view stub that is inflated on first use
    private fun ensureLanguageItem() {
        // A ViewStub can be inflated only once, because it leaves the hierarchy after the first
        // inflate. This guard keeps later list updates from inflating it again.
        if (languageItem != null) return
        (binding?.stubProxy?.viewStub?.inflate() as LinearLayout?)
            ?.findViewById<SettingsItemView>(R.id.speak_language)?.let {
            languageItem = it
            it.setKey(R.string.anchor_settings_fragment_speak_language)
            it.setDesc(R.string.settings_speak_language_change)
            it.showArrow()
            it.setOnClickListener(object: ViewClickListener() {
                override fun onViewClick(view: View) {
                    showSpeakLanguageDialog(speakLanguages!!)
                }
            })
        }
    }

    private fun showSpeakLanguageDialog(list: List<SpeakLanguage>) {
        mutableListOf<MultipleChoiceMenu>().run {
            // Menu entries follow list order, so each selected index maps straight back to a
            // position in list.
            list.forEach {
                add(MultipleChoiceMenu(it.langName!!, it.checked))
            }
            DialogUtil.createMultipleChoiceMenu(
                requireContext(),
                getString(R.string.anchor_settings_fragment_speak_language),
                this,
                false,
                object : MultipleChoiceDialog.OnSelectListener {
                    override fun onSelected(
                        dialog: MultipleChoiceDialog,
                        selectedIndex: List<Int>
                    ) {
                        // An invalid choice shows a toast and leaves the dialog open. Only one to
                        // three selections get past these checks.
                        if (selectedIndex.isEmpty()) {
                            toastResource(R.string.speak_lang_select_empty)
                            return
                        }
                        if (selectedIndex.size > 3) {
                            toastResource(R.string.speak_lang_max_3)
                            return
                        }
                        dialog.dismiss()
                        val languageId = mutableListOf<String>()
                        // If indices [0, 2] are picked, the ids of list[0] and list[2] are saved.
                        // The checked flags change only when languageIds emits afterwards.
                        selectedIndex.forEach {
                            languageId.add(list[it].id!!)
                        }
                        languageViewModel?.saveLanguages(requireContext(), ArrayList(languageId))
                    }
                })
        }
    }

    /**
     * Joins the names of checked languages, each followed by " , ", then cuts the last two
     * characters. For English and French checked, "English , French , " becomes "English , French
     * ".
     */
    private fun updateLanguageSummary() {
        StringBuilder().run {
            speakLanguages?.forEach {
                if (it.checked) {
                    append(it.langName)
                    append(" , ")
                }
            }
            // With nothing checked the builder is empty, so the row keeps whatever value it showed
            // before.
            if (isNotEmpty()) {
                languageItem?.setValue(toString().run {
                    substring(0, toString().length - 2)
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.fragment_anchor_settings)
        // The binding must be set before bindItems, which reaches every row through it.
        binding = getBinding() as FragmentAnchorSettingsBinding?
        bindItems()
        // The provider has to exist before the two init calls, because their ?. on it would
        // otherwise skip all observer setup.
        initViewModelProvider()
        initUserInfoViewModel()
        initLanguageViewModel()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Stops the language view model's subscriptions when the base lifecycle teardown runs.
        languageViewModel?.clearSubscriptions()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_anchor_settings
    }

    override fun getLogTag(): String {
        return "AnchorSettingsFragment"
    }
}
