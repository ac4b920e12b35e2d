/*
 * Keeps one process-wide encrypted Room database. openDatabase builds it on first call, and
 * getDatabase returns it, or null before that call. The file is opened through WCDB with a
 * passphrase from ApiConfig2, the cipher spec below, write-ahead logging and asynchronous
 * checkpoints. Migrations step the schema 1→2→3→4, and any version change without a path recreates
 * the tables empty. resetRepositories separately calls deleteAll on three repositories.
 */
package me.vidu.mobile.db

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.tencent.wcdb.database.SQLiteCipherSpec
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory

import app.logger.LogManager

import app.util.StopWatch

import api.ApiConfig2

import me.vidu.mobile.db.repository.AccountRepository
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository

object DbManager {
    /**
     * Null until openDatabase first succeeds; nothing in this object sets it back to null.
     */
    private var database: Database? = null

    @Synchronized
    fun resetRepositories() {
        AccountRepository.deleteAll()
        ChatUserRepository.deleteAll()
        MessageRepository.deleteAll()
    }

    @Synchronized
    fun openDatabase(context: Context?) {
        // Later calls are no-ops. @Synchronized keeps two threads from building the database
        // twice.
        if (database != null) {
            return
        }
        val stopWatch = StopWatch().start()
        val databaseName = "vidu-product-db"
        // context!! throws only on the first call with null. allowMainThreadQueries lets DAOs run
        // on the UI thread.
        database = Room.databaseBuilder(context!!, Database::class.java, databaseName)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .addMigrations(migration1To2)
            .addMigrations(migration2To3)
            .addMigrations(migration3To4)
            .openHelperFactory(
                WCDBOpenHelperFactory()
                    .passphrase(ApiConfig2.databaseKey().toByteArray(Charsets.UTF_8))
                    .cipherSpec(cipherSpec).writeAheadLoggingEnabled(true).asyncCheckpointEnabled(true))
            .build()
        LogManager.info("DbManager", "create Database took ${stopWatch.end()}ms")
    }

    /**
     * Object initializers run before any method call, so this is set when openDatabase reads it.
     * The page size and KDF iterations must match the values used when the file was created, and
     * so must the passphrase, or the file cannot be opened.
     */
    private var cipherSpec = SQLiteCipherSpec()
        .setPageSize(4096)
        .setKDFIteration(64000)

    /**
     * Each migration adds columns with defaults, so existing rows get values. A v1 DbChatUser row
     * gets available_status 0.
     */
    private val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // DbChatUser添加available_status列
            database.execSQL("ALTER TABLE DbChatUser ADD COLUMN available_status INTEGER NOT NULL DEFAULT 0")
        }
    }
    private val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // DbAccount添加server_sodium_key列
            database.execSQL("ALTER TABLE DbAccount ADD COLUMN server_sodium_key TEXT")
            // DbAccount添加tab_show_type列
            database.execSQL("ALTER TABLE DbAccount ADD COLUMN tab_show_type INTEGER NOT NULL DEFAULT 1")
        }
    }
    /**
     * Existing accounts get enable_random_match 1, as column 2→3 gives tab_show_type 1.
     */
    private val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // DbAccount添加enable_random_match列
            database.execSQL("ALTER TABLE DbAccount ADD COLUMN enable_random_match INTEGER NOT NULL DEFAULT 1")
        }
    }

    /**
     * Returns null if openDatabase has not run yet.
     */
    fun getDatabase(): Database? {
        return database
    }
}
