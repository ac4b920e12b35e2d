/*
 * Builds the General settings screen from three rows on one binding: a language row, a clear-chat
 * row and an image-cache row. Each row's click opens a DialogUtil menu or confirm dialog, and the
 * actual work runs only in the dialog's confirm callback. A language change writes AppPreferences
 * and SessionPreferences, resets RTL and fonts, applies the locale to the application and then
 * starts SplashActivity. The cache row's size is worked out off the main thread through TaskUtil
 * and written back to that row, while clearing the cache sets the row's text directly.
 */
package me.vidu.mobile.ui.fragment.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solrinix.aar.task.TaskUtil
import org.greenrobot.eventbus.EventBus
import font.FontManager
import images.ImageCache
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.bean.event.ChatUserEvent
import me.vidu.mobile.databinding.FragmentGeneralBinding
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.ui.activity.splash.SplashActivity
import me.vidu.mobile.ui.fragment.base.ToolbarMediaFragment
import me.vidu.mobile.viewmodel.message.MessageViewModel
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.settings.AppLanguages
import app.storage.FileManager
import task.TaskCallback
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.FileUtil
import app.util.LanguageUtil
import app.util.ViewUtil

/**
 * Settings / General — language, clear chat history, image cache
 */
class GeneralFragment : ToolbarMediaFragment() {

    override fun getLogTag(): String {
        return "GeneralFragment"
    }

    private var binding: FragmentGeneralBinding? = null

    private var messageViewModel: MessageViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_general
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleRes(R.string.general)
        // Every later access goes through binding?., so row updates from dialog callbacks or the
        // background task are skipped while binding is null.
        binding = getBinding() as FragmentGeneralBinding

        // The clear-chat confirm reaches messageViewModel through ?., so clearing messages would
        // be skipped silently if this step were dropped.
        initViewModel()

        bindLanguageItem()
        bindClearChatItem()
        bindCacheItems()
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        messageViewModel = ViewModelProvider(this)[MessageViewModel::class.java]
    }

    // ── Language ──────────────────────────────────────────────────────────────

    private fun bindLanguageItem() {
        val isFollowSystem = AppPreferences.getLanguageFollowSystem()
        // Index 0 of AppLanguages.languages stands for follow-system; otherwise the index is the
        // entry whose officialName equals DeviceUtil.getLanguage(). showLanguageMenu repeats this
        // computation, so the two must stay in step.
        val languageIndex = if (isFollowSystem) 0 else {
            val current = DeviceUtil.getLanguage()
            AppLanguages.languages.indexOfFirst { it.officialName == current }
        }

        binding?.thirdSettingsItem?.apply {
            setKey(R.string.language)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    showLanguageMenu()
                }
            })
            // When following the system, the row shows the localName of entry 0 rather than the
            // device language's own entry.
            setValue(AppLanguages.languages[languageIndex].localName)
        }
    }

    /**
     * Nested rather than inner, so it holds the fragment explicitly and calls its private dialog
     * methods through that reference.
     */
    class LanguageMenuListener(
        private val selectedIndex: Int,
        private val fragment: GeneralFragment
    ) : BaseAdapter.OnItemClickListener<NormalMenu> {

        override fun onItemClick(v: View, t: NormalMenu, i: Int) {
            // Tapping the row that is already current does nothing; for example, when
            // follow-system is on, selectedIndex is 0, so tapping row 0 returns here.
            if (i == selectedIndex) return

            if (i == 0) {
                // "Follow system" option selected
                if (!AppPreferences.getLanguageFollowSystem()) {
                    fragment.showFollowSystemDialog()
                }
            } else {
                // The menu rows are built from AppLanguages.languages in the same order, so menu
                // index i is also the list index.
                val language = AppLanguages.languages[i]
                fragment.showLanguageConfirmDialog(language.officialName, language.localName)
            }
        }
    }

    private fun showLanguageMenu() {
        val isFollowSystem = AppPreferences.getLanguageFollowSystem()
        val selectedIndex = if (isFollowSystem) 0 else {
            val current = DeviceUtil.getLanguage()
            AppLanguages.languages.indexOfFirst { it.officialName == current }
        }

        // One NormalMenu per language in list order, which LanguageMenuListener relies on to map a
        // tapped index back to a language.
        val menuList = ArrayList<NormalMenu>().apply {
            AppLanguages.languages.forEach { add(NormalMenu(it.localName)) }
        }
        DialogUtil.createNormalMenu(
            requireContext(),
            menuList,
            LanguageMenuListener(selectedIndex, this@GeneralFragment)
        )
    }

    private fun showFollowSystemDialog() {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.general_fragment_follow_system_language_tip),
            getString(R.string.common_confirm),
            { _ ->
                // 1. Persist: switch to follow-system mode
                AppPreferences.setLanguageFollowSystem(true)
                // 2. Apply the system language
                LanguageUtil.attachBaseContext2(requireActivity().application, DeviceUtil.getLanguage())
                // 3. Reset session flags, refresh RTL and fonts, then restart from SplashActivity
                SessionPreferences.apply {
                    // Both session flags are set false before SplashActivity starts, as in
                    // showLanguageConfirmDialog.
                    isMainActivityExist = false
                    isSettingsFragmentExist = false
                }
                ViewUtil.initRtl()
                // Typefaces are loaded only when the layout direction is right-to-left after
                // initRtl.
                if (ViewUtil.isRtl()) {
                    FontManager.loadTypefaces(requireContext())
                }
                // This only starts SplashActivity; the current activity is not finished in this
                // method.
                startActivity(Intent(context, SplashActivity::class.java))
            }
        )
    }

    private fun showLanguageConfirmDialog(officialName: String, localName: String) {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.general_fragment_language_tip, localName),
            getString(R.string.common_confirm),
            { _ ->
                // 1. Persist
                AppPreferences.apply {
                    // Turning follow-system off with the explicit language matters because
                    // bindLanguageItem and showLanguageMenu check the follow flag first and ignore
                    // the stored language while it is on.
                    setLanguageFollowSystem(false)
                    setAppLanguage(officialName)
                }
                SessionPreferences.apply {
                    // The session copy of the language is written along with the persisted one, so
                    // both hold officialName before the restart.
                    appLanguage = officialName
                    isMainActivityExist = false
                    isSettingsFragmentExist = false
                }

                // 2. Re-apply RTL + reload fonts
                ViewUtil.initRtl()
                // Here RTL is recomputed before the new locale is applied, the reverse of the
                // order in showFollowSystemDialog.
                if (ViewUtil.isRtl()) {
                    FontManager.loadTypefaces(requireContext())
                }

                // 3. Apply the new language
                LanguageUtil.attachBaseContext2(requireActivity().application, officialName)

                // 4. Re-launch SplashActivity
                startActivity(Intent(context, SplashActivity::class.java))
            }
        )
    }

    // ── Clear chat history ────────────────────────────────────────────────────

    private fun bindClearChatItem() {
        binding?.firstSettingsItem?.apply {
            setKey(R.string.clear_history)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    showClearChatDialog()
                }
            })
        }
    }

    private fun showClearChatDialog() {
        // The same value 5 is passed to deleteChatUsers and to the event's type and action, so a
        // change to one of them changes what the event subscribers are told about the deletion.
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.general_fragment_clear_chat_list_tip),
            getString(R.string.common_confirm),
            { _ ->
                // 1. Clear the messages
                messageViewModel?.clearAllMessages(null)
                // 2. Delete the chat users
                ChatUserRepository.instance
                    .deleteChatUsers(5)
                // 3. Post the deletion event
                EventBus.getDefault().post(
                    ChatUserEvent()
                        .setChatUserType(5)
                        .setAction(5)
                )
                // 4. Show success toast
                toastResource(R.string.general_fragment_clear_success)
            }
        )
    }

    // ── Clear image cache ─────────────────────────────────────────────────────

    private fun bindCacheItems() {
        // --- Clear image cache ---
        binding?.secondSettingsItem?.apply {
            setKey(R.string.clear_image_cache)
            showArrow()
            setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    showClearPictureDialog()
                }
            })
        }
        // The size is computed once, when the view is created, and is not recomputed after later
        // taps.
        calculateCacheSize()
    }

    private fun showClearPictureDialog() {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.general_fragment_clear_picture_cache_tip),
            getString(R.string.common_confirm),
            { _ ->
                ImageCache.getInstance().clear()
                // Only the picture directory is deleted here; the in-memory ImageCache is cleared
                // on the line before.
                FileUtil.deleteDirectory(
                    FileManager.getPictureDir(false), true
                )
                // The row text is set to the literal "0KB" instead of re-running
                // calculateCacheSize.
                binding?.secondSettingsItem?.setValue("0KB")
                toastResource(R.string.general_fragment_clear_success)
            }
        )
    }

    /** Calculates the image cache size and shows it on the cache item. */
    private fun calculateCacheSize() {
        // doInBackground() adds up the folder sizes and onSuccess() puts the text on the cache item.
        TaskUtil.execute(getScope(), object : TaskCallback<String> {
            override fun doInBackground(): String {
                var frescoCacheSize = 0L
                var pictureCacheSize = 0L
                // If the image folders sum to 2048 bytes and the picture folder then throws, the
                // result formats 2048 bytes alone; if the first sum throws, both sizes stay 0 and
                // the row shows the formatted zero.
                try {
                    val fileManager = FileManager
                    val fileUtil = FileUtil
                    // Two folders are summed for the first figure, and the picture folder is
                    // measured separately.
                    frescoCacheSize = fileUtil.getFolderSize(fileManager.imageDir) +
                            fileUtil.getFolderSize(fileManager.smallImageDir)
                    logInfo("frescoCacheSize($frescoCacheSize" + "byte)")

                    pictureCacheSize = fileUtil.getFolderSize(
                        fileManager.getPictureDir()
                    )
                    logInfo("pictureCacheSize($pictureCacheSize" + "byte)")
                } catch (e: Exception) {
                    // Sizes measured before the failure are still counted
                    logError("calculateCacheSize failed -> " + e.message)
                }
                // The two byte counts are added as Long and converted to Double only for
                // formatFileSize.
                return FileUtil.formatFileSize((frescoCacheSize + pictureCacheSize).toDouble())
            }

            // The formatted text from doInBackground is written to the same row that
            // showClearPictureDialog resets.
            override fun onSuccess(cacheSize: String) {
                binding?.secondSettingsItem?.setValue(cacheSize)
            }
        })
    }

    companion object
}
