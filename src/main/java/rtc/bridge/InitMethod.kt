/*
 * Builds the arguments for the init call once, at construction. They are the user id, the app
 * secret as defaultToken, the native library directory, the package name, and a JSON list of
 * IMAddress entries. Values are read when the object is made, so later changes to account data or
 * flags do not reach an existing instance.
 */
package rtc.bridge

import api.ApiConfig2.ApiUrls
import app.account.AccountManager
import app.flutter.channel.MethodInvoker
import app.settings.RuntimeFlags
import app.util.DeviceUtil
import json.JsonUtils
import app.util.ResourceHelper
import me.vidu.mobile.manager.im.base.IMAddress

internal class InitMethod : MethodInvoker() {
    override val isReportable: Boolean
        get() = true

    override val logTag: String
        get() = "InitMethod"

    override val logType: Int
        get() = 1

    override val methodName: String
        get() = "init"

    init {
        val hashMap = HashMap<String, Any>()
        val accountManager = AccountManager
        hashMap["uid"] = accountManager.userId
        val apiUrls = ApiUrls
        hashMap["defaultToken"] = apiUrls.appSecret
        val dylibPath = ResourceHelper.getContext().applicationInfo?.nativeLibraryDir
        // If nativeLibraryDir is null, toString gives the text null rather than throwing.
        hashMap["dylibPath"] = dylibPath.toString()
        hashMap["packageName"] = DeviceUtil.getAppPackage()
        // Entries are added in a fixed order: the Cc address, then App, then the X address when it
        // applies. So the list holds three entries or two.
        val imAddresses = ArrayList<IMAddress>()
        imAddresses.add(
            IMAddress(
                0,
                apiUrls.imWsUrlCc,
                apiUrls.imHostCc,
                apiUrls.imPortCc,
                true,
                false,
            )
        )
        imAddresses.add(
            IMAddress(
                0,
                apiUrls.imWsUrlApp,
                apiUrls.imHostApp,
                apiUrls.imPortApp,
                true,
                false,
            )
        )
        // KCP address, added only when KCP is enabled and the runtime flag is off
        if (accountManager.isEnabledKcp && !RuntimeFlags.isEnabled()) {
            // This entry has an empty ws URL and port -1, so only imHostX carries an address.
            imAddresses.add(
                IMAddress(
                    1,
                    "",
                    apiUrls.imHostX,
                    -1,
                    true,
                    true,
                )
            )
        }
        hashMap["addresses"] = JsonUtils.toJson(imAddresses)
        // The whole map is handed to setArguments in one call, after every key is filled.
        setArguments(hashMap)
    }

    companion object
}
