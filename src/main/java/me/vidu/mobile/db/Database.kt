/*
 * Declares the Room database: five entity tables at schema version 4, with an abstract accessor
 * for each DAO that Room implements. DbManager builds it and supplies the migrations.
 */
package me.vidu.mobile.db

import androidx.room.RoomDatabase

import app.account.db.AccountDao
import app.account.db.ChatUserDao
import app.account.db.MessageDao
import app.account.db.ReplyTemplateDao
import app.account.db.SearchDao

import me.vidu.mobile.db.model.DbAccount
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.model.DbReplyTemplate
import me.vidu.mobile.db.model.DbSearch

/**
 * Raising version needs a matching Migration in DbManager. Otherwise the destructive fallback
 * there wipes all tables on upgrade.
 */
@androidx.room.Database(
    entities = [
        DbAccount::class,
        DbChatUser::class,
        DbMessage::class,
        DbReplyTemplate::class,
        DbSearch::class,
    ],
    version = 4
)
abstract class Database : RoomDatabase() {

    abstract fun accountDao(): AccountDao
    abstract fun chatUserDao(): ChatUserDao
    abstract fun messageDao(): MessageDao
    abstract fun replyTemplateDao(): ReplyTemplateDao
    abstract fun searchDao(): SearchDao
}
