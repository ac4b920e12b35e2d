// Stand-in for WCDB's com.tencent.wcdb.room.db.WCDBOpenHelperFactory (its native SQLCipher can't load on a host JVM):
// hands each open helper on to androidx.sqlite's FrameworkSQLiteOpenHelperFactory.
package com.tencent.wcdb.room.db

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.tencent.wcdb.database.SQLiteCipherSpec

/** The passphrase and cipher spec are accepted as given, but the framework helper stores the file unencrypted. */
class WCDBOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    private var writeAheadLogging = false

    fun passphrase(passphrase: ByteArray): WCDBOpenHelperFactory = this

    fun cipherSpec(cipherSpec: SQLiteCipherSpec): WCDBOpenHelperFactory = this

    fun writeAheadLoggingEnabled(enabled: Boolean): WCDBOpenHelperFactory = apply { writeAheadLogging = enabled }

    fun asyncCheckpointEnabled(enabled: Boolean): WCDBOpenHelperFactory = this

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration).also { it.setWriteAheadLoggingEnabled(writeAheadLogging) }
}
