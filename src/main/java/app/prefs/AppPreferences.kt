/*
 * Gives the rest of the app named getters and setters for settings kept in KvStore, with each
 * setter writing one key and, for most, a matching getter reading it back. Most keys are fixed
 * strings, held either as private constants or as literals; call events, text chat drafts and user
 * details append a room number or uid so each gets its own entry. Every getter passes a default
 * value such as "", 0, true, false, "en" or null. The object holds no state of its own beyond key
 * names, so these calls need no particular order.
 */
package app.prefs

import app.cache.KvStore
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.gift.Gift
import me.vidu.mobile.bean.settings.WorkMode
import me.vidu.mobile.bean.user.UserDetail

object AppPreferences {
    /**
     * Only some keys are private constants; the other entries repeat the key literal in both their
     * getter and setter, so renaming one side alone would split the value across two keys.
     */
    private const val KEY_GAID = "gaid"

    private const val KEY_FCM_PUSH_TOKEN = "fcm_push_token"

    private const val KEY_LAST_CHANNEL = "last_channel"

    private const val KEY_LAST_APP_VERSION = "last_app_version"

    private const val KEY_GIFT_LIST = "gift_list"

    private const val KEY_API_URL_INDEX = "api_url_index"

    private const val KEY_BASE_URL_INDEX = "base_url_index"

    private const val KEY_APP_LANGUAGE = "app_language"
    /**
     * The key is the room number appended to "call_events_", so room "1024" uses
     * "call_events_1024"; the whole list is stored as one object under that key.
     */
    fun setCallEvents(roomNumber: String, list: List<CallEvent?>?) {
        KvStore.putObject("call_events_$roomNumber", list)
    }

    /**
     * Reads the same key back as a string rather than as a list, with "" as the default, so
     * turning it into CallEvent values is left to the caller.
     */
    fun getCallEvents(roomNumber: String): String? {
        return KvStore.getString("call_events_$roomNumber", "")
    }

    /**
     * One draft per uid: a uid of "u7" maps to the key "text_chat_drafts_u7".
     */
    fun setTextChatDraft(uid: String, draft: String?) {
        KvStore.putString("text_chat_drafts_$uid", draft)
    }

    fun getTextChatDraft(uid: String): String? {
        return KvStore.getString("text_chat_drafts_$uid", "")
    }

    /**
     * Stores the detail as one object under "user_detail_<uid>", one entry per uid.
     */
    fun setUserDetail(uid: String, userDetail: UserDetail?) {
        KvStore.putObject("user_detail_$uid", userDetail)
    }

    /**
     * Reads 0 unless setApiUrlIndex has stored another value; the base URL index below follows the
     * same rule under its own key.
     */
    fun getApiUrlIndex(): Int {
        return KvStore.getInt(KEY_API_URL_INDEX, 0)
    }

    fun setApiUrlIndex(index: Int) {
        KvStore.putInt(KEY_API_URL_INDEX, index)
    }

    fun getBaseUrlIndex(): Int {
        return KvStore.getInt(KEY_BASE_URL_INDEX, 0)
    }

    fun setBaseUrlIndex(index: Int) {
        KvStore.putInt(KEY_BASE_URL_INDEX, index)
    }

    /**
     * The default is "", as it is for every string getter in this object except getAppLanguage.
     */
    fun getGaid(): String? {
        return KvStore.getString(KEY_GAID, "")
    }

    fun setGaid(gaid: String?) {
        KvStore.putString(KEY_GAID, gaid)
    }

    fun getFcmPushToken(): String? {
        return KvStore.getString(KEY_FCM_PUSH_TOKEN, "")
    }

    fun setFcmPushToken(fcmPushToken: String?) {
        KvStore.putString(KEY_FCM_PUSH_TOKEN, fcmPushToken)
    }

    fun getLastChannel(): String? {
        return KvStore.getString(KEY_LAST_CHANNEL, "")
    }

    fun setLastChannel(lastChannel: String?) {
        KvStore.putString(KEY_LAST_CHANNEL, lastChannel)
    }

    fun setLastAppVersion(lastAppVersion: Int) {
        KvStore.putInt(KEY_LAST_APP_VERSION, lastAppVersion)
    }

    /**
     * Gift::class.java gives KvStore.getList the element type, and null is the default, so callers
     * must handle a missing list.
     */
    fun getGiftList(): List<Gift?>? {
        return KvStore.getList(KEY_GIFT_LIST, Gift::class.java, null)
    }

    fun setGiftList(giftList: List<Gift?>?) {
        KvStore.putList(KEY_GIFT_LIST, giftList)
    }

    /**
     * Defaults to true; upload_abis, both incoming call flags, the outgoing ringtone,
     * language_follow_system, need_load_chat_user and check_need_set_speak_language also default
     * to true.
     */
    fun getShowMatchRuleDialog(): Boolean {
        return KvStore.getBoolean("show_match_rule_dialog", true)
    }

    fun setShowMatchRuleDialog(show: Boolean) {
        KvStore.putBoolean("show_match_rule_dialog", show)
    }

    /**
     * Property form of the same get and put pair; WorkMode::class.java tells getObject which type
     * to read, and the default is null.
     */
    var workMode: WorkMode?
        get() = KvStore.getObject("work_mode", WorkMode::class.java, null)
        set(workMode) {
            KvStore.putObject("work_mode", workMode)
        }

    /**
     * The two work mode flags and auto_backup_data default to false, unlike most booleans in this
     * object.
     */
    fun getWorkModeDialogShowed(): Boolean {
        return KvStore.getBoolean("work_mode_dialog_showed", false)
    }

    fun setWorkModeDialogShowed(showed: Boolean) {
        KvStore.putBoolean("work_mode_dialog_showed", showed)
    }

    fun getWorkModeTipShowed(): Boolean {
        return KvStore.getBoolean("work_mode_tip_showed", false)
    }

    fun setWorkModeTipShowed(showed: Boolean) {
        KvStore.putBoolean("work_mode_tip_showed", showed)
    }

    fun getUploadAbis(): Boolean {
        return KvStore.getBoolean("upload_abis", true)
    }

    fun setUploadAbis(upload: Boolean) {
        KvStore.putBoolean("upload_abis", upload)
    }

    fun getAutoBackupData(): Boolean {
        return KvStore.getBoolean("auto_backup_data", false)
    }

    fun setAutoBackupData(autoBackupData: Boolean) {
        KvStore.putBoolean("auto_backup_data", autoBackupData)
    }

    fun getIncomingCallVibration(): Boolean {
        return KvStore.getBoolean("incoming_call_vibration", true)
    }

    fun setIncomingCallVibration(vibration: Boolean) {
        KvStore.putBoolean("incoming_call_vibration", vibration)
    }

    fun getIncomingCallRingtone(): Boolean {
        return KvStore.getBoolean("incoming_call_ringtone", true)
    }

    fun setIncomingCallRingtone(ringtone: Boolean) {
        KvStore.putBoolean("incoming_call_ringtone", ringtone)
    }

    fun getLanguageFollowSystem(): Boolean {
        return KvStore.getBoolean("language_follow_system", true)
    }

    fun setLanguageFollowSystem(follow: Boolean) {
        KvStore.putBoolean("language_follow_system", follow)
    }

    /**
     * Defaults to "en". This entry is separate from SessionPreferences.appLanguage, which uses the
     * same key name but reads and writes MemoryCache.
     */
    fun getAppLanguage(): String? {
        return KvStore.getString(KEY_APP_LANGUAGE, "en")
    }

    fun setAppLanguage(language: String?) {
        KvStore.putString(KEY_APP_LANGUAGE, language)
    }

    /**
     * Backup and restore times are kept as plain strings with "" as the default; no format is
     * applied or checked here.
     */
    fun getLastBackupDataTime(): String? {
        return KvStore.getString("last_backup_data_time", "")
    }

    fun setLastBackupDataTime(time: String?) {
        KvStore.putString("last_backup_data_time", time)
    }

    fun getLastRestoreDataTime(): String? {
        return KvStore.getString("last_restore_data_time", "")
    }

    fun setLastRestoreDataTime(time: String?) {
        KvStore.putString("last_restore_data_time", time)
    }

    fun getNeedLoadChatUser(): Boolean {
        return KvStore.getBoolean("need_load_chat_user", true)
    }

    fun setNeedLoadChatUser(need: Boolean) {
        KvStore.putBoolean("need_load_chat_user", need)
    }

    fun getCheckNeedSetSpeakLanguage(): Boolean {
        return KvStore.getBoolean("check_need_set_speak_language", true)
    }

    fun setCheckNeedSetSpeakLanguage(check: Boolean) {
        KvStore.putBoolean("check_need_set_speak_language", check)
    }

    fun getOutgoingCallRingtone(): Boolean {
        return KvStore.getBoolean("outgoing_call_ringtone", true)
    }

    fun setOutgoingCallRingtone(ringtone: Boolean) {
        KvStore.putBoolean("outgoing_call_ringtone", ringtone)
    }
}
