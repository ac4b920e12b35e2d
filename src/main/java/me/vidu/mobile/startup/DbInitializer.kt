package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.account.AccountManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import me.vidu.mobile.db.DbManager
import me.vidu.mobile.db.repository.AccountRepository
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.ReplyTemplateRepository
import me.vidu.mobile.db.repository.SearchRepository

/**
 * Opens the database and restores the stored account, reply templates and search records. It runs after
 * DataCacheInitializer.
 */
class DbInitializer : BaseInitializer<Any>() {
    companion object {

    }
    override fun getTag(): String = "DbInitializer"

    override fun dependencies(): List<Class<out Initializer<*>>> {
        val dependencies = mutableListOf<Class<out Initializer<*>>>()

        dependencies.add(DataCacheInitializer::class.java)

        return dependencies
    }

    override fun initialize(context: Context): Any {
        // The database must be open before any repository read below.
        DbManager.openDatabase(context)

        val account = AccountRepository.getAccount()
        // A null account means no stored login, so only reply templates are loaded.
        if (account != null) {
            logError("exist account(${account.id})")

            // Crash reports are tagged with the account id as a string.
            FirebaseCrashlytics.getInstance().setUserId(account.id.toString())

            AccountManager.setAccount(account, false)
            ChatUserRepository.loadChatUsers(true)
        } else {
            logError("not find account")
        }

        // Templates and search records are loaded whether or not an account exists; a search saved
        // later goes to the front of the loaded list.
        ReplyTemplateRepository.loadReplyTemplates()
        SearchRepository.loadRecords(null)

        return Any()
    }
}
