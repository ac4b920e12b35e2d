/*
 * Parses a colon-separated action string and runs the in-app action it names: opening an activity,
 * opening a fragment route through FragmentContainer, or starting the star application flow.
 * Segment 2 must be "page", with pageType and pageUrl in segments 3 and 4, and an optional sixth
 * segment carries typed parameters parsed into bundles. Separately from the page part, any string
 * with at least three segments and "true" as segment 1 posts FinishWebViewPageEvent on EventBus
 * after the page action.
 */
package app.util

import android.content.Context
import android.content.Intent
import org.greenrobot.eventbus.EventBus
import app.logger.LogManager
import route.RouteConstants
import me.vidu.mobile.bean.bundle.BooleanBundle
import me.vidu.mobile.bean.bundle.IFragmentBundle
import me.vidu.mobile.bean.bundle.IntBundle
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.event.FinishWebViewPageEvent
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.match.MatchRecruitingActivity

object ProtocolUtil {
    fun handleProtocol(context: Context, protocol: String?) {
        if (protocol.isNullOrEmpty()) {
            LogManager.error("ProtocolUtil", "protocol is empty")
            return
        }
        // Splitting on every ':' means a pageUrl containing a colon produces extra segments, and
        // with more than six segments no page branch runs.
        val splitResult: Array<String> = protocol.split(":".toRegex()).toTypedArray()
        LogManager.info("ProtocolUtil", "protocol splitResult -> ${splitResult.contentToString()}")
        // Fewer than three segments skips both the page action and the finish event.
        if (splitResult.size < 3) {
            return
        }
        // For example, "x:false:page:fragment:/main/upload_self_videos" has five segments and
        // opens the upload route without closing the page.
        if (splitResult[2] == "page" && splitResult.size >= 5) {
            val pageType = splitResult[3]
            LogManager.info("ProtocolUtil", "pageType -> $pageType")
            val pageUrl = splitResult[4]
            LogManager.info("ProtocolUtil", "pageUrl -> $pageUrl")
            if (splitResult.size == 5) {
                // Unknown pageType or pageUrl values fall through and open nothing.
                if ("activity" == pageType) {
                    if (pageUrl == "/me/match_apply") {
                        val intent = Intent(context, MatchRecruitingActivity::class.java)
                        context.startActivity(intent)
                    }
                } else if ("fragment" == pageType) {
                    if (pageUrl == "/main/upload_self_videos") {
                        FragmentContainer.start(context, RouteConstants.getUploadSelfVideos())
                    } else if (pageUrl == "/settings/anchor_settings") {
                        FragmentContainer.start(context, RouteConstants.anchorSettingsRoute())
                    }
                }
            } else if (splitResult.size == 6) {
                // Parameters are "key,value,type" entries separated by ';'
                val bundleStr = splitResult[5]
                val bundleList = ArrayList<IFragmentBundle>()
                if (bundleStr.isNotEmpty()) {
                    val splitParameters = bundleStr.split(";".toRegex()).toTypedArray()
                    LogManager.info("ProtocolUtil", "splitParameters -> ${splitParameters.contentToString()}")
                    for (splitParameter in splitParameters) {
                        // Example entry "applyStar,true,boolean" splits into key applyStar, value
                        // true and type boolean; any parts after the third are ignored.
                        val splitResult2 = splitParameter.split(",".toRegex()).toTypedArray()
                        if (splitResult2.size < 3) {
                            continue
                        }
                        LogManager.info(
                            "ProtocolUtil",
                            "key(${splitResult2[0]}) value(${splitResult2[1]}) type(${splitResult2[2]})"
                        )
                        val type = splitResult2[2]
                        when (type) {
                            "string" -> {
                                bundleList.add(StringBundle(splitResult2[0], splitResult2[1]))
                            }
                            "int" -> {
                                // A non-numeric int value drops only this entry, not the rest.
                                val intValue = splitResult2[1].toIntOrNull() ?: continue
                                bundleList.add(IntBundle(splitResult2[0], intValue))
                            }
                            "boolean" -> {
                                // toBoolean is true only for "true" in any letter case; anything
                                // else gives false.
                                bundleList.add(BooleanBundle(splitResult2[0], splitResult2[1].toBoolean()))
                            }
                            else -> {
                            }
                        }
                    }
                }
                // Parameters are acted on only for this one route; other pageUrl or pageType
                // values with a sixth segment open nothing.
                if ("fragment" == pageType) {
                    if (pageUrl == "/settings/anchor_settings") {
                        if (bundleList.isNotEmpty()) {
                            for (bundle in bundleList) {
                                if (bundle is BooleanBundle) {
                                    val p: BooleanBundle = bundle
                                    // Only the key is checked, so "applyStar,false,boolean" also
                                    // starts applyStar. The loop stops at the first match.
                                    if (p.key == "applyStar") {
                                        AnchorSettingsHelper.applyStar(context)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A "true" second segment closes the current web page
        if (splitResult[1] == "true") {
            EventBus.getDefault().post(FinishWebViewPageEvent())
        }
    }
}
