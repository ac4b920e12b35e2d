/*
 * Hosts the app's bottom tab bar and a ViewPager2 with three pages (home, messages, me). When
 * AccountManager.isRandomMatchEnabled is true at creation, a fourth tab is inserted at list index
 * 1. That tab opens MatchingActivity after a permission check instead of changing page, so tab
 * indexes and page indexes are mapped in both directions. After setup, onCreate runs a startup
 * chain. It may ask to ignore battery optimizations, then either loads speak languages for a
 * multiple-choice dialog or goes straight to the work-mode dialog; the language view model's
 * observers end in that same work-mode dialog.
 */
package me.vidu.mobile.ui.activity.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountManager
import app.dialog.MultipleChoiceDialog
import app.permission.PermissionResultListener
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.settings.PermissionType
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.IntentUtil
import activitystack.ActivityStack
import dialog2.LocalProhibitPornTipDialog
import dialog3.WorkModeDialog
import helper.ActivityHelper
import update.UpdateChecker
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.SelectableAdapter
import me.vidu.mobile.bean.dialog.MultipleChoiceMenu
import me.vidu.mobile.bean.event.TotalUnreadNumberEvent
import me.vidu.mobile.bean.language.SpeakLanguage
import me.vidu.mobile.bean.tab.MainTab
import me.vidu.mobile.databinding.ActivityMainBinding
import me.vidu.mobile.ui.activity.base.PermissionActivity
import me.vidu.mobile.ui.activity.chat.match.MatchingActivity
import me.vidu.mobile.ui.fragment.main.HomeFragment
import me.vidu.mobile.ui.fragment.main.MeFragment
import me.vidu.mobile.ui.fragment.main.MessageFragment
import me.vidu.mobile.viewmodel.language.LanguageViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : PermissionActivity() {

    companion object {
        private const val TAB_INDEX                  = "last_tab_index"
    }

    /**
     * A pager page index (0..2), not a tab-list index; it is saved and restored across recreation.
     */
    private var currentTab                           = 0
    private var viewModelProvider: ViewModelProvider? = null
    private var languageViewModel: LanguageViewModel? = null
    /**
     * Read once in onCreate and fixed for this instance; every index mapping below depends on it.
     */
    private var hasExtraTab                          = false
    private var binding: ActivityMainBinding?        = null
    private var tabAdapter: SelectableAdapter<MainTab>? = null
    private var fragments: MutableList<Fragment>?    = null
    /**
     * Parallel to fragments: entry i is the item ID of page i, used by containsItem and getItemId.
     */
    private var fragmentIds: MutableList<Long>?      = null
    private var pagerAdapter: FragmentStateAdapter?  = null

    override val layoutId: Int
        get() = R.layout.activity_main

    override val logTag: String
        get() = "MainActivity"

    @Override
    override fun usesEventBus(): Boolean {
        return true
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, ahead of any base-class setup for this instance.
        ActivityStack.clearAll()

        super.onCreate(savedInstanceState)

        // Set true here and back to false in releaseResources.
        SessionPreferences.isMainActivityExist = true
        ActivityHelper.apply {
            setupWindow(this@MainActivity)
        }

        if (savedInstanceState != null) {
            // Restored index is applied in initViewPager only if it is within the page range.
            currentTab = savedInstanceState.getInt(TAB_INDEX, 0)
        }

        // Must precede initTabs and initViewPager, which reach the views through binding and
        // silently do nothing if it is null.
        binding = super.getBinding() as ActivityMainBinding?

        hasExtraTab = AccountManager.isRandomMatchEnabled
        // Order matters: hasExtraTab must be set before initTabs, and the provider must exist
        // before observeLanguageViewModel. Observers must be attached before
        // checkBatteryOptimization, because that call can reach languageViewModel.loadLanguages
        // immediately.
        initTabs()
        initViewPager()
        initViewModelProvider()
        observeLanguageViewModel()
        checkBatteryOptimization()
        UpdateChecker.getInstance().check()
    }

    @Override
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back press sends the task to the background instead of finishing; key
        // repeats and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            IntentUtil.backToBackground(this@MainActivity)
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    @Override
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (currentTab >= 0) {
            outState.putInt(TAB_INDEX, currentTab)
        }
    }

    @Override
    override fun releaseResources() {
        super.releaseResources()

        // Detaches the adapter and callback set up in initViewPager.
        binding?.pager?.let {
            it.adapter = null
            it.unregisterOnPageChangeCallback(pageChangeCallback)
        }
        SessionPreferences.isMainActivityExist = false
    }

    /**
     * With the extra tab inserted, the Message tab is list index 2; otherwise it is index 1. The count
     * (asked at sign-in) is sticky and handled after onCreate, as it often arrives before the tabs exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    fun receiveTotalUnreadNumberEvent(event: TotalUnreadNumberEvent){
        logInfo("receive TotalUnreadNumberEvent -> $event")

        (tabAdapter?.getItem(if (hasExtraTab) 2 else 1) as MainTab?)?.unreadCount = event.unreadNumber
    }

    /**
     * Builds three tabs, or four with the extra tab, in list order home, extra, message, me.
     */
    private fun initTabs() {
        val tabs = ArrayList<MainTab>()

        // Home tab
        tabs.add(
            MainTab(
                AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_home_selected)!!,
                AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_home_default)!!
            )
        )

        // Extra feature tab
        if (hasExtraTab) {
            // The extra tab uses the same drawable for both states.
            tabs.add(
                MainTab(
                    AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_random_default)!!,
                    AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_random_default)!!
                )
            )
        }

        // Message tab
        tabs.add(
            MainTab(
                AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_message_selected)!!,
                AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_message_default)!!
            )
        )

        // Me tab
        tabs.add(
            MainTab(
                AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_me_selected)!!,
                AppCompatResources.getDrawable(this@MainActivity, R.drawable.main_tab_me_default)!!
            )
        )

        // The highlight is set through selectPosition from pageChangeCallback, so it follows the
        // current page.
        tabAdapter = SelectableAdapter<MainTab>(R.layout.item_tab).apply {
            selectionEnabled = false
            this.listener = (object : SelectableAdapter.OnSelectableItemClickListener<MainTab> {
                override fun onItemClick(view: View, position: Int, data: MainTab) {
                    // Maps a tab-list position to an action; the extra tab at position 1 never
                    // changes the page.
                    when (position) {
                        0 -> {
                            binding?.pager?.setCurrentItem(0, false)
                        }
                        1 -> {
                            // Random match
                            if (hasExtraTab) {
                                // Checked again at click time, so if random match has been
                                // switched off since onCreate, a tip dialog is shown instead.
                                if (AccountManager.isRandomMatchEnabled) {
                                    // On grant, MatchingActivity is started; on denial, nothing
                                    // happens and the current page stays.
                                    checkAndRequestPermissions(
                                        PermissionType.getPermissions(),
                                        2004,
                                        object: PermissionResultListener {
                                            override fun onGranted(permissions: List<String>) {
                                                startActivity(
                                                    Intent(this@MainActivity, MatchingActivity::class.java)
                                                )
                                            }

                                            override fun onDenied(permissions: List<String>) {
                                                // Do nothing
                                            }
                                        }
                                    )
                                } else {
                                    val featureDisabledMsg = getString(2131886479)
                                    LocalProhibitPornTipDialog(this@MainActivity, featureDisabledMsg).show()
                                }
                            } else {
                                binding?.pager?.setCurrentItem(1, false)
                            }
                        }
                        else -> {
                            // With the extra tab, list positions 2 and 3 map to pages 1 and 2;
                            // without it, positions equal pages.
                            if (hasExtraTab) {
                                binding?.pager?.setCurrentItem(position - 1, false)
                            } else {
                                binding?.pager?.setCurrentItem(position, false)
                            }
                        }
                    }
                }
            })
            updateList(tabs)
        }

        binding?.navList?.let {
            it.itemAnimator?.changeDuration = 0
            // The span count equals the tab count, so all tabs share one row.
            it.layoutManager = GridLayoutManager(this@MainActivity, tabs.size)
            it.adapter = tabAdapter
        }
    }

    private fun initViewPager() {
        // Always three pages, even when a fourth tab exists.
        fragments = mutableListOf<Fragment>(
            HomeFragment(),
            MessageFragment(),
            MeFragment()
        )
        fragmentIds = mutableListOf()
        // Each ID is the fragment instance's hashCode; createFragment returns these same
        // instances, so the IDs stay consistent with the pages.
        fragments?.forEach {
            fragmentIds?.add(it.hashCode().toLong())
        }

        pagerAdapter = object : FragmentStateAdapter(this@MainActivity) {
            override fun containsItem(itemId: Long): Boolean {
                return fragmentIds?.contains(itemId) ?: false
            }

            override fun createFragment(position: Int): Fragment {
                return fragments!![position]
            }

            override fun getItemCount(): Int {
                return fragments?.size ?: 0
            }

            override fun getItemId(position: Int): Long {
                return fragmentIds?.get(position) ?: -1
            }
        }

        binding?.pager?.let {
            it.adapter = pagerAdapter
            // Swiping is disabled; pages change only through setCurrentItem from tab clicks or
            // restore.
            it.isUserInputEnabled = false
            it.registerOnPageChangeCallback(pageChangeCallback)
        }

        // Guards the restored index; for example, a saved 5 is ignored and the pager stays on page
        // 0.
        if (currentTab >= 0 && currentTab < fragments!!.size) {
            binding?.pager?.setCurrentItem(currentTab, false)
        }
    }

    /**
     * Being a property initializer, this object exists before onCreate runs, so initViewPager can
     * register it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentTab = position
            if (currentTab == 0) {
                tabAdapter?.selectPosition(0)
            } else if (hasExtraTab) {
                // Reverse of the click mapping: with the extra tab, page 1 highlights tab 2 and
                // page 2 highlights tab 3.
                tabAdapter?.selectPosition(currentTab + 1)
            } else {
                tabAdapter?.selectPosition(currentTab)
            }
        }
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this@MainActivity)
    }

    private fun observeLanguageViewModel() {
        viewModelProvider?.let {
            // A null language list skips the chooser and goes to the work-mode dialog; a non-null
            // list requires a non-null langList.
            languageViewModel = it.get(LanguageViewModel::class.java)?.also {vm ->
                vm.languageList.observe(this@MainActivity) {
                    if (it == null) {
                        showWorkModeDialog()
                    } else {
                        showLanguageChooser(it.langList!!)
                    }
                }

                // Emissions on languageIds and messageSignal both lead to the work-mode dialog;
                // their values are ignored.
                vm.languageIds.observe(this@MainActivity) {
                    showWorkModeDialog()
                }

                vm.messageSignal.observe(this@MainActivity) {
                    showWorkModeDialog()
                }
            }
        }
    }

    @Suppress("deprecation")
    private fun checkBatteryOptimization() {
        with(getSystemService(POWER_SERVICE) as PowerManager) {
            // Below API 23 there is no battery-optimization exemption to ask for, so the app is
            // treated as exempt.
            val inWhiteList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isIgnoringBatteryOptimizations(DeviceUtil.getAppPackage())
            } else {
                true
            }
            logInfo("checkBatteryIgnore -> inWhiteList($inWhiteList)")
            if (!inWhiteList) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val intent = Intent().apply {
                            action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                            data = Uri.parse("package:${DeviceUtil.getAppPackage()}")
                        }
                        // The result comes back in onActivityResult under request 4001.
                        startActivityForResult(intent, 4001)
                    } else {
                        loadLanguagesOrAgreement()
                    }
                } catch (ex: Exception) {
                    // If the settings screen cannot be opened, the chain continues as if the user
                    // had answered.
                    logWarn("checkBatteryIgnore failed -> ${ex.message}")
                    loadLanguagesOrAgreement()
                }
            } else {
                loadLanguagesOrAgreement()
            }
        }
    }

    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both OK and CANCELED for 4001 continue to loadLanguagesOrAgreement; other result codes
        // stop the chain.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                4001 -> {
                    logWarn("IgnoreBattery open success")
                    loadLanguagesOrAgreement()
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            when (requestCode) {
                4001 -> {
                    logWarn("IgnoreBattery open failed")
                    loadLanguagesOrAgreement()
                }
            }
        }
    }

    private fun loadLanguagesOrAgreement() {
        // When languages must be set, the chooser or work-mode dialog follows from the
        // languageList observer instead of here.
        if (AppPreferences.getCheckNeedSetSpeakLanguage()) {
            languageViewModel?.loadLanguages();
        } else {
            showWorkModeDialog()
        }
    }

    private fun showWorkModeDialog() {
        with(AppPreferences) {
            // Shows if the dialog was never shown or no work mode is stored. The flag is set
            // before showing, so later calls skip it unless workMode is still null.
            if (!getWorkModeDialogShowed() || workMode == null) {
                setWorkModeDialogShowed(true)
                WorkModeDialog(this@MainActivity).apply {
                    setCancelableFlag(false)
                    setFragmentManager(supportFragmentManager)
                    show()
                }
            }
        }
    }

    private fun showLanguageChooser(languages: List<SpeakLanguage>) {
        // Menu order matches languages, so selected indexes map straight back to language entries.
        val languageMenus = mutableListOf<MultipleChoiceMenu>()
        languages.forEach {
            languageMenus.add(MultipleChoiceMenu(it.langName!!, it.checked))
        }
        DialogUtil.createMultipleChoiceMenu(
            this@MainActivity,
            getString(2131886132),
            languageMenus,
            false,
            object : MultipleChoiceDialog.OnSelectListener {
                override fun onSelected(dialog: MultipleChoiceDialog, selectedIndex: List<Int>) {
                    // From one to three selections are accepted; otherwise a toast is shown and
                    // the dialog stays open.
                    if (selectedIndex.isEmpty()) {
                        showToastRes(R.string.str_toast_select_at_lease_1_item)
                        return
                    }

                    if (selectedIndex.size > 3) {
                        showToastRes(R.string.str_toast_select_3_items_in_max)
                        return
                    }

                    dialog.dismiss()
                    val selectedLanguageIds = mutableListOf<String>()
                    selectedIndex.forEach{
                        selectedLanguageIds.add(languages[it].id!!)
                    }
                    // The selected IDs are passed as an ArrayList in selection-index order.
                    languageViewModel?.saveLanguages(this@MainActivity, ArrayList(selectedLanguageIds))
                }
            }
        )
    }
}
