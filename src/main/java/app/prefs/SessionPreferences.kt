/*
 * Holds session values in MemoryCache: device facts, screen size, network state, URL update times,
 * foreground and activity or fragment existence flags, lists of RTC servers and area codes, and
 * the uids of text chats. Simple values use one key each, through either a getter with a separate
 * setter or a var property, and read a default such as "", 0, false or null. The two edited lists,
 * response input messages and text chat uids, are changed by copying the cached list, editing the
 * copy and putting it back. Every method that changes these two lists is @Synchronized, so such
 * changes on this object run one at a time.
 */
package app.prefs

import app.cache.MemoryCache
import me.vidu.mobile.bean.phone.AreaCode
import me.vidu.mobile.bean.rtc.RtcEdgeNodeConfig
import me.vidu.mobile.bean.textchat.ResponseInputMessage

object SessionPreferences {
    /**
     * Read-only property paired with a separate setter function over the same key; phoneModel,
     * timezone and both screen sizes follow this split.
     */
    val systemVersion: String?
        get() = MemoryCache.getString("system_version", "")

    fun setSystemVersion(systemVersion: String?) {
        MemoryCache.putString("system_version", systemVersion)
    }

    val phoneModel: String?
        get() = MemoryCache.getString("phone_model", "")

    fun setPhoneModel(phoneModel: String?) {
        MemoryCache.putString("phone_model", phoneModel)
    }

    val timezone: String?
        get() = MemoryCache.getString("timezone", "")

    fun setTimezone(timezone: String?) {
        MemoryCache.putString("timezone", timezone)
    }

    var isUseVpn: Boolean
        get() = MemoryCache.getBoolean("use_vpn", false)
        set(useVpn) {
            MemoryCache.putBoolean("use_vpn", useVpn)
        }
    var appLanguage: String?
        get() = MemoryCache.getString("app_language", "")
        set(language) {
            MemoryCache.putString("app_language", language)
        }

    /**
     * Reads 0 until setScreenWidthDp is called; the height getter below uses the same default.
     */
    val screenWidthDp: Int
        get() = MemoryCache.getInt("screen_width_dp", 0)

    fun setScreenWidthDp(width: Int) {
        MemoryCache.putInt("screen_width_dp", width)
    }

    val screenHeightDp: Int
        get() = MemoryCache.getInt("screen_height_dp", 0)

    fun setScreenHeightDp(height: Int) {
        MemoryCache.putInt("screen_height_dp", height)
    }

    var isPornCheckingBusy: Boolean
        get() = MemoryCache.getBoolean("porn_checking_busy", false)
        set(busy) {
            MemoryCache.putBoolean("porn_checking_busy", busy)
        }
    /**
     * No element class is passed, unlike AppPreferences.getGiftList; the list type comes from the
     * property's declared type.
     */
    var rtcTurnStunServers: List<RtcEdgeNodeConfig?>?
        get() = MemoryCache.getList("rtc_turn_stun_servers", null)
        set(servers) {
            MemoryCache.putList("rtc_turn_stun_servers", servers)
        }

    var areaCodeList: List<AreaCode?>?
        get() = MemoryCache.getList("area_code_list", null)
        set(areaCodeList) {
            MemoryCache.putList("area_code_list", areaCodeList)
        }

    /**
     * The api, base and im URL update times are Long values that read 0 before any set.
     */
    fun getUpdateApiUrlTime(): Long {
        return MemoryCache.getLong("update_api_url_time", 0)
    }

    fun setUpdateApiUrlTime(time: Long) {
        MemoryCache.putLong("update_api_url_time", time)
    }

    fun getUpdateBaseUrlTime(): Long {
        return MemoryCache.getLong("update_base_url_time", 0)
    }

    fun setUpdateBaseUrlTime(time: Long) {
        MemoryCache.putLong("update_base_url_time", time)
    }

    fun getUpdateImUrlTime(): Long {
        return MemoryCache.getLong("update_im_url_time", 0)
    }

    fun setUpdateImUrlTime(time: Long) {
        MemoryCache.putLong("update_im_url_time", time)
    }

    /**
     * toMutableList always builds a new list, so edits to the result reach MemoryCache only once
     * they are put back; null is returned when nothing is stored.
     */
    val responseInputMessages: MutableList<ResponseInputMessage?>?
        get() {
            val list = MemoryCache.getList<ResponseInputMessage?>("response_input_message_list", null)
            if (list != null) return list.toMutableList()
            return null
        }

    /**
     * Writes null rather than an empty list; addResponseInputMessage already starts a new list
     * when the getter returns null.
     */
    @Synchronized
    fun clearResponseInputMessages() {
        MemoryCache.putList<ResponseInputMessage?>("response_input_message_list", null)
    }

    @Synchronized
    fun addResponseInputMessage(message: ResponseInputMessage) {
        var list = responseInputMessages
        //直接新建list进行修改，不会修改MemoryCache里的值，要重新put进去
        if (list == null) {
            list = ArrayList<ResponseInputMessage?>()
        }
        list.add(message)
        MemoryCache.putList("response_input_message_list", list)
    }

    /**
     * Same copy-and-put pattern, but a uid is added only if absent, so adding "u1" twice leaves
     * one entry; the list is written back even when nothing changed.
     */
    @Synchronized
    fun addTextChatUid(textChatUid: String) {
        val stored = MemoryCache.getList<String?>("text_chat_uid_list", null)
        val list: MutableList<String?>
        //直接新建list进行修改，不会修改MemoryCache里的值，要重新put进去
        if (stored == null) {
            list = ArrayList<String?>()
        } else {
            list = stored.toMutableList()
        }
        if (!list.contains(textChatUid)) {
            list.add(textChatUid)
        }
        MemoryCache.putList("text_chat_uid_list", list)
    }

    @Synchronized
    fun removeTextChatUid(textChatUid: String) {
        val stored = MemoryCache.getList<String?>("text_chat_uid_list", null)
        val list: MutableList<String?>
        //直接新建list进行修改，不会修改MemoryCache里的值，要重新put进去
        if (stored == null) {
            list = ArrayList<String?>()
        } else {
            list = stored.toMutableList()
        }
        // With nothing stored, or an empty list, there is nothing to remove, so it returns without
        // writing.
        if (list.isEmpty()) return
        // putList runs only when the uid was found, so an unknown uid leaves the cache untouched.
        if (list.contains(textChatUid)) {
            list.remove(textChatUid)
            MemoryCache.putList("text_chat_uid_list", list)
        }
    }

    @Synchronized
    fun clearTextChatUids() {
        MemoryCache.putList<String?>("text_chat_uid_list", null)
    }

    /**
     * A null or empty uid returns false before the cache is read; this method only reads and does
     * not copy the list.
     */
    fun hasTextChatUid(textChatUid: String?): Boolean {
        if (textChatUid == null || textChatUid.length == 0) return false
        val list = MemoryCache.getList<String?>("text_chat_uid_list", null)
        if (list == null || list.isEmpty()) return false
        return list.contains(textChatUid)
    }

    /**
     * Unlike the other strings here the default is null, so an unset im uid reads as null rather
     * than "".
     */
    var myImUid: String?
        get() = MemoryCache.getString("my_im_uid", null)
        set(imUid) = MemoryCache.putString("my_im_uid", imUid)

    fun setCheckCameraWhenAcceptCall(check: Boolean) {
        MemoryCache.putBoolean("check_camera_when_accept_call", check)
    }

    var networkType: String?
        get() = MemoryCache.getString("network_type", "")
        set(networkType) {
            MemoryCache.putString("network_type", networkType)
        }
    var networkOperator: String?
        get() = MemoryCache.getString("network_operator", "")
        set(networkOperator) {
            MemoryCache.putString("network_operator", networkOperator)
        }
    var isOnForeground: Boolean
        get() = MemoryCache.getBoolean("on_foreground", false)
        set(onForeground) {
            MemoryCache.putBoolean("on_foreground", onForeground)
        }
    var isMainActivityExist: Boolean
        get() = MemoryCache.getBoolean("main_activity_exist", false)
        set(exist) {
            MemoryCache.putBoolean("main_activity_exist", exist)
        }
    var isSettingsFragmentExist: Boolean
        get() = MemoryCache.getBoolean("settings_fragment_exist", false)
        set(exist) {
            MemoryCache.putBoolean("settings_fragment_exist", exist)
        }
    var systemLanguage: String?
        get() = MemoryCache.getString("system_language", "")
        set(systemLanguage) {
            MemoryCache.putString("system_language", systemLanguage)
        }
    /**
     * Same "gaid" key name as AppPreferences, but this setter writes only to MemoryCache and does
     * not touch the KvStore entry.
     */
    var gaid: String?
        get() = MemoryCache.getString("gaid", "")
        set(gaid) {
            MemoryCache.putString("gaid", gaid)
        }
}
