/*
 * Stores one account as a Room row in the DbAccount table and exposes some of its fields to data
 * binding through BaseObservable. Most fields are plain columns. isMatchWorker and tabShowType
 * notify bound views, and only when their value actually changes. friendCount and tabShowType
 * substitute defaults when read, and totalCoins and totalPoints are built from coin and
 * convertiblePoint each time they are read.
 */
package me.vidu.mobile.db.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import me.vidu.mobile.BR
import me.vidu.mobile.R
import app.util.ResourceHelper

@Entity(tableName = "DbAccount")
class DbAccount : BaseObservable() {
    // 0: unknown
    // 1: no Chinese
    // 2: only Chinese
    // 3: all
    companion object {
        const val TAB_UNKNOWN = 0
        const val TAB_NO_CN = 1
        const val TAB_ONLY_CN = 2
        const val TAB_ALL = 3
    }

    @PrimaryKey
    var id: Long = 0
    var serial: String? = null
    var token: String? = null
    var avatar: String? = null
    var gender: Int = 0
    var age: String? = null
    var username: String? = null
    var birthday: String? = null
    @ColumnInfo(name = "county_code")
    var countryCode: String? = null
    var biography: String? = null
    var video: String? = null
    @ColumnInfo(name = "followed_count")
    var followedCount: String? = null
    @ColumnInfo(name = "following_count")
    var followingCount: String? = null
    @ColumnInfo(name = "friend_count")
    var friendCount: String? = null
    get() {
        // Null and empty both read as "0". Any other string is returned unchanged, even one that
        // is not a number.
        return if (field.isNullOrEmpty()){
            "0"
        }else{
            field
        }
    }

    @ColumnInfo(name = "is_reminder")
    var isReminder: Boolean = false
    @ColumnInfo(name = "reminder_frequency")
    var reminderFrequency: Int = 0
    @ColumnInfo(name = "convertible_point")
    var convertiblePoint: String? = null
    var coin: String? = null
    @ColumnInfo(name = "grand_price")
    var grandPrice: String? = null
    @ColumnInfo(name = "is_agent_user")
    var isAgentUser: Boolean = false

    @ColumnInfo(name = "chat_total_second")
    var chatTotalSecond: Int = 0

    @ColumnInfo(name = "is_match_worker")
    @get:Bindable
    var isMatchWorker: Boolean = false
        set(value) {
            // Only a real change stores the value and fires BR.matchWorker, so assigning the same
            // value again causes no rebind.
            if (field != value){
                field = value
                notifyPropertyChanged(BR.matchWorker)
            }
        }

    @ColumnInfo(name = "enabled_kcp")
    var enabledKcp = false

    @ColumnInfo(name = "phone_number_account")
    var phoneNumberAccount: String? = null

    @ColumnInfo(name = "server_sodium_key")
    var serverSodiumKey: String? = null

    @ColumnInfo(name = "tab_show_type")
    @get:Bindable
    var tabShowType: Int = 1
        get() {
            // A stored TAB_UNKNOWN (0) reads as 1, which is TAB_NO_CN, so this getter never
            // returns 0. Other values pass through unchanged, including values outside 0 to 3.
            return if (field == TAB_UNKNOWN){
                1
            }else{
                field
            }
        }
        set(value) {
            // This compares against the raw field, not the getter. With the field at 0, setting 1
            // still stores and notifies, even though the getter was already returning 1.
            if (field != value){
                field = value
                notifyPropertyChanged(BR.tabShowType)
            }
        }

    /**
     * Marked Bindable, but its default setter calls no notifyPropertyChanged, so assigning it
     * sends no change event.
     */
    @ColumnInfo(name = "enable_random_match")
    @get:Bindable
    var enableRandomMatch = true

    /**
     * This property has no backing field, so it is not a Room column. It is formatted from the
     * string resource and coin on every read, and totalPoints does the same with convertiblePoint.
     */
    val totalCoins: String?
    get() {
        return ResourceHelper.getString(R.string.dashboard_points_sector_total_coins, coin)
    }

    val totalPoints: String?
    get() {
        return ResourceHelper.getString(R.string.dashboard_points_sector_total_points, convertiblePoint)
    }

    override fun toString(): String {
        return "DbAccount(id=$id, serial=$serial, token=$token, avatar=$avatar, gender=$gender, age=$age, username=$username, birthday=$birthday, countryCode=$countryCode, biography=$biography, video=$video, followedCount=$followedCount, followingCount=$followingCount, friendCount=$friendCount, isReminder=$isReminder, reminderFrequency=$reminderFrequency, convertiblePoint=$convertiblePoint, coin=$coin, grandPrice=$grandPrice, isAgentUser=$isAgentUser, chatTotalSecond=$chatTotalSecond, isMatchWorker=$isMatchWorker, enabledKcp=$enabledKcp, phoneNumberAccount=$phoneNumberAccount, serverSodiumKey=$serverSodiumKey, tabShowType=$tabShowType, enableRandomMatch=$enableRandomMatch)"
    }


}
