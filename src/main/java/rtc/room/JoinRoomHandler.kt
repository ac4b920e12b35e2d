/*
 * Runs when the join request succeeds. It marks the room joined and records the local user with
 * the server-assigned id. It then restarts the periodic ping and starts any publish requested
 * earlier. After announcing users already in the room, it reports success with the elapsed time.
 */
package rtc.room

import com.solrinix.aar.mediasoup2.bean.RTCUser
import com.solrinix.aar.mediasoup2.config.RTCRunMode
import com.solrinix.aar.task.TaskUtil

import app.log2.RtcLogger

import kotlinx.coroutines.Dispatchers

import org.json.JSONObject

class JoinRoomHandler constructor(private val room: TalteTor) : (JSONObject) -> Unit {

    override fun invoke(result: JSONObject) {
        room.joinRoomSuccess = true
        // The cost is 0 when no timer was started.
        val costTime = room.sendTransportTimer?.elapsed() ?: 0L
        RtcLogger.info("MSRTCRoom", "onJoinRoomSuccess -> costTime(${costTime}ms)")
        val jsonObject = result.getJSONObject("result")
        val uid = room.uid
        val userId = jsonObject.getString("id")
        room.users.add(RTCUser(uid, userId))

        // cancelPingJob runs before pingJob is overwritten, so the earlier job is still referenced
        // when it is cancelled.
        room.cancelPingJob()
        // SINGLE run mode pings every 3000 ms and any other mode every 9000 ms. The same period is
        // passed to PingJob as its timeout.
        val period = if (room.rtcConfig.runMode == RTCRunMode.SINGLE) 3000L else 9000L
        RtcLogger.info("MSRTCRoom", "startPingJob -> ${period}ms")
        room.pingJob = TaskUtil.fixed(
            period,
            PingJob(room, period),
            Dispatchers.Default,
            room.scope
        )

        // A publish requested before the join completed is started now, unless it is already in
        // progress.
        if (room.publishStarted && !room.publishing) {
            room.publishInternal()
        }

        if (jsonObject.has("value")) {
            val userArray = jsonObject.getJSONArray("value")
            if (userArray.length() > 0) {
                for (i in 0 until userArray.length()) {
                    val userInfoJson = userArray.getJSONObject(i)
                    val userInfo = room.createUserFromJson(userInfoJson)
                    // The list may include the local uid, which is skipped so the local user is
                    // not reported as a remote join.
                    if (userInfo.uid != room.uid) {
                        room.onUserJoined(userInfo)
                    }
                }
            }
        }
        room.rtcConfig.eventHandler?.onJoinRoomSuccess(room.roomNumber, room.uid, costTime)
    }
}
