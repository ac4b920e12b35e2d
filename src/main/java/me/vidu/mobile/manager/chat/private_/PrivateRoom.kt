/*
 * Runs one private one-to-one video call on an RTC engine plus IM. createRoom starts the engine
 * and a 25-second join watchdog. Engine callbacks become numbered states through updateState, and
 * the chat starts once a local IM join, a remote IM join and the first decoded remote frame are
 * all recorded. After that it tracks face visibility, takes snapshots for face crops and a content
 * classifier, may record a face video and gathers video stats. release tears all of this down
 * once, reports the stats and sends the finish-chat request.
 */
package me.vidu.mobile.manager.chat.private_

import app.account.AccountManager
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import call.CallEventManager
import app.im.engine.PermissionCallback
import com.solrinix.aar.task.TaskUtil
import json.JsonUtils
import helper.SubscriptionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import task.TaskScope
import face.Detector
import face.DetectorListener
import face.FaceDetectorResult
import face.MlKitFaceDetector
import app.im.IMManager
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.FaceDetectionNode
import me.vidu.mobile.bean.chat.RoomState
import me.vidu.mobile.bean.chat.private_.CallEvent
import me.vidu.mobile.bean.chat.private_.CallMessage
import me.vidu.mobile.bean.chat.private_.PrivateChatConfig
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.checkporn.PrivateCheckPornResult
import me.vidu.mobile.bean.event.FinishPrivateChatEvent
import me.vidu.mobile.bean.event.MuteAudioEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.LocalVideoStats
import me.vidu.mobile.bean.rtc.RemoteVideoStats
import me.vidu.mobile.bean.rtc.RtcInitConfig
import me.vidu.mobile.bean.rtc.VideoDimension
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.tensorflow.TensorflowResult
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.manager.chat.engine.RtcEngineType
import me.vidu.mobile.utils.DateUtil
import dranorex.ClassificationListener
import dranorex.DranoRexResult
import dranorex.DranoRexResults
import dranorex.DranoRexRunner
import org.greenrobot.eventbus.EventBus
import app.prefs.AppPreferences
import app.prefs.SessionPreferences
import app.report.ReportManager
import app.room.RoomManager
import app.room.RoomSession
import rtc.RtcConfigManager
import rtc2.RtcEngineController
import rtc2.RtcEngineManager
import app.rtc.listener.RtcEventAdapter
import rx.Subscription
import app.storage.FileManager
import app.upload.UploadEventStub
import app.util.DeviceUtil
import app.util.FileUtil
import app.util.NumberUtil
import app.util.ResourceHelper
import app.util.StopWatch
import java.util.Collections
import java.util.UUID

class PrivateRoom : RtcEventAdapter(), RoomSession {

    companion object {

        /**
         * Capture frame rate for config index 0. uploadFaceDetectionStats also uses it to turn
         * face-visibility durations into frame counts.
         */
        private val DEFAULT_FRAME_RATE = RtcConfigManager.getCaptureFrameRate(0)
    }

    /**
     * Server-check subscriptions; clearSubscriptions unsubscribes all of them together during
     * release.
     */
    private val subscriptions: MutableList<Subscription> =
        Collections.synchronizedList(ArrayList<Subscription>())

    /**
     * Only createRoom sets this, and most methods dereference it with !!, so they require
     * createRoom to have run first.
     */
    internal var roomInfo: PrivateRoomInfo? = null
        private set
    private var rtcEngine: RtcEngineController? = null
    private var callTimer: StopWatch? = null
    /**
     * True from onChatStarted until release. It gates face nodes, video stat samples and the stats
     * uploads.
     */
    private var chatStarted = false
    private var joinExpiredJob: Job? = null
    private var chatConfig: PrivateChatConfig? = null
    /**
     * Last face-visibility flag from onLocalAudioMuted, which isActive also returns.
     */
    private var showingFace = false
    /**
     * FaceCropTask increments this once per face crop. Face snapshots stop being scheduled once it
     * exceeds 4.
     */
    internal var checkPornCount = 0

    /**
     * Limits the report with code 3020 to once per instance, since nothing in this class resets
     * it.
     */
    private var errorReported = false

    private var errorSuppressed = false
    private var checkPornJob: Job? = null
    private var dranoRexRunner: DranoRexRunner? = null
    /**
     * Latest classifier-hit upload, kept so release can cancel it.
     */
    private var uploadTask: UploadTask? = null

    /**
     * Starts as true, so callbacks and release do nothing before createRoom. release sets it back
     * to true.
     */
    private var released = true
    /**
     * Every updateState call appends a record here, whether the state was accepted or not. checkOp
     * searches this list.
     */
    private val stateList =
        Collections.synchronizedList(ArrayList<RoomState>())
    /**
     * Runs the delayed and periodic tasks. SupervisorJob keeps one failing child from cancelling
     * the others, and release closes the scope.
     */
    private val coroutineScope =
        TaskScope(SupervisorJob().plus(Dispatchers.Default))
    /**
     * Face-visibility transitions in time order, which uploadFaceDetectionStats turns into frame
     * counts.
     */
    private val faceDetectionNodes =
        Collections.synchronizedList(ArrayList<FaceDetectionNode>())
    internal val facePicUrls =
        Collections.synchronizedList(ArrayList<String>())
    private val faceDetector: Detector = MlKitFaceDetector()
    /**
     * Samples are added only while the chat is started, and uploadVideoStats averages them.
     */
    private val localVideoStatsList =
        Collections.synchronizedList(ArrayList<LocalVideoStats>())
    private val remoteVideoStatsList =
        Collections.synchronizedList(ArrayList<RemoteVideoStats>())

    /**
     * Capture size is 1280x720 when the called user's newVip flag is set and 640x360 otherwise;
     * the encoder config below picks the same way.
     */
    private fun buildCameraCapturerConfig(): CameraCapturerConfig {
        return CameraCapturerConfig(
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
            CameraCapturerConfig.CameraDirection.CAMERA_FRONT,
            if (roomInfo!!.calledUser!!.newVip) VideoDimension.VD_1280x720 else VideoDimension.VD_640x360,
            DEFAULT_FRAME_RATE
        )
    }

    private fun buildVideoEncoderConfig(): VideoEncoderConfig {
        return VideoEncoderConfig(
            if (roomInfo!!.calledUser!!.newVip) VideoDimension.VD_1280x720 else VideoDimension.VD_640x360,
            RtcConfigManager.getEncoderFrameRate(0)
        )
    }

    /**
     * Logs the config reported by the returned engine as call event 241, then stores the engine
     * for every later call.
     */
    private fun startRtcEngine() {
        val engine = RtcEngineManager.ensureEngine(
            RtcEngineType.AGORA,
            RtcInitConfig(),
            buildCameraCapturerConfig(),
            buildVideoEncoderConfig(),
            RtcConfigManager.buildRendererConfig(0),
            this
        )
        recordCallEvent(
            241,
            StringBuilder()
                .append("localSelfRender(")
                .append(engine.videoRendererConfig.localSelfRender)
                .append(") ")
                .append("remoteSelfRender(")
                .append(engine.videoRendererConfig.remoteSelfRender)
                .append(") ")
                .append("captureDimension(")
                .append(engine.cameraCapturerConfig.captureDimension.width)
                .append("x")
                .append(engine.cameraCapturerConfig.captureDimension.height)
                .append(") ")
                .append("captureFrameRate(")
                .append(engine.cameraCapturerConfig.captureFrameRate.value)
                .append(") ")
                .append("localRenderFrameRate(")
                .append(engine.videoRendererConfig.localRenderFrameRate.value)
                .append(") ")
                .append("encoderDimension(")
                .append(engine.videoEncoderConfig.dimension.width)
                .append("x")
                .append(engine.videoEncoderConfig.dimension.height)
                .append(") ")
                .append("encoderFrameRate(")
                .append(engine.videoEncoderConfig.frameRate.value)
                .append(") ")
                .append("remoteRenderFrameRate(")
                .append(engine.videoRendererConfig.remoteRenderFrameRate.value)
                .append(") ")
                .toString()
        )
        rtcEngine = engine
    }

    private fun startJoinRoomExpiredJob() {
        LogManager.info(
            "PrivateRoom",
            "start JoinRoomExpiredJob -> delay(25s)"
        )
        //超过25s没有加入IM、RTC或没有收到首帧，认为进房失败
        joinExpiredJob = TaskUtil.delay(25 * 1000L, {
            // When the timer fires before the chat started, the local side is checked first. A
            // missing local RTC join gives event 212, a missing published first frame gives 224,
            // otherwise a missing local IM join gives 211, and the call is released as active.
            // Only a complete local side lets the remote side be checked the same way, with 214,
            // 225 or 213 and a passive release. If every state is present, nothing happens.
            if (!released && !chatStarted) {
                val localJoinIM = checkOp(1)
                val localJoinRtc = checkOp(5)
                val localFirstVideoFramePublished =
                    checkOp(11)
                // A remote IM join counts as either state 3 or state 110, logged as
                // JOIN_1V1_CHANNEL.
                val remoteJoinIM = checkOp(3) || checkOp(110)
                val remoteJoinRtc = checkOp(7)
                val remoteFirstVideoFrameDecoded =
                    checkOp(12)
                if (!localJoinRtc || !localFirstVideoFramePublished || !localJoinIM) {
                    val detail =
                        "localJoinIM($localJoinIM) localJoinRtc($localJoinRtc) localFirstVideoFramePublished($localFirstVideoFramePublished)"
                    LogManager.error(
                        "PrivateRoom",
                        "LOCAL_START_CHAT_FAILED -> $detail"
                    )
                    if (!localJoinRtc) {
                        recordCallEvent(
                            212,
                            detail
                        )
                    } else if (!localFirstVideoFramePublished) {
                        recordCallEvent(
                            224,
                            detail
                        )
                    } else {
                        recordCallEvent(211, detail)
                    }
                    ResourceHelper.showToast(R.string.start_chat_error_4)
                    release("active")
                } else if (!remoteFirstVideoFrameDecoded || !remoteJoinRtc || !remoteJoinIM) {
                    val detail =
                        "remoteJoinIM($remoteJoinIM) remoteJoinRtc($remoteJoinRtc) remoteFirstVideoFrameDecoded($remoteFirstVideoFrameDecoded)"
                    LogManager.error("PrivateRoom", "REMOTE_START_CHAT_FAILED -> $detail")
                    if (!remoteJoinRtc) {
                        recordCallEvent(214, detail)
                    } else if (!remoteFirstVideoFrameDecoded) {
                        recordCallEvent(
                            225,
                            detail
                        )
                    } else {
                        recordCallEvent(213, detail)
                    }
                    ResourceHelper.showToast(R.string.start_chat_error_5)
                    release("passive")
                }
            }
        }, coroutineScope)
    }

    /**
     * Accepts the callback only for the current room's channel and then enters state 5.
     */
    override fun onUserJoined(channel: String, uid: String, elapsed: Int) {
        if (released) {
            return
        }
        if (roomInfo?.roomNumber != channel) {
            LogManager.error(
                "PrivateRoom",
                "onJoinChannelSuccess -> invalid roomNumber($channel) and should be(${roomInfo?.roomNumber})"
            )
            return
        }
        updateState(5)
    }

    /**
     * Logs event 230 or 231 depending on the flag. There is no released guard, so it relies on
     * roomInfo being set.
     */
    override fun onLocalSpeaking(showing: Boolean) {
        CallEventManager.addCallEvent(
            roomInfo!!.roomNumber!!,
            if (showing) 230 else 231
        )
    }

    /**
     * The flag is handled as face visibility. A repeat of the current value is dropped. The flag
     * is stored even before the chat starts, but snapshots, recording and nodes only follow
     * between onChatStarted and release.
     */
    override fun onLocalAudioMuted(showing: Boolean) {
        if (showingFace == showing) {
            return
        }
        LogManager.info("PrivateRoom", "onFaceDetection -> showingFace($showing)")
        showingFace = showing
        if (!chatStarted || released) {
            return
        }
        // The snapshot is taken one second later, and only if the face still shows, the room is
        // open and checkPornCount is still at most 4. A face that shows only briefly produces no
        // crop.
        if (showing && checkPornCount <= 4) {
            TaskUtil.delay(1000L, label@{
                if (!showingFace || released || checkPornCount > 4) {
                    return@label
                }
                val imagePath = FileManager.generateFaceImagePath()
                rtcEngine?.takeSnapshot(roomInfo!!.roomNumber!!, imagePath)
            }, coroutineScope)
        }
        // Recording starts once per instance, the first time a face shows with recording enabled,
        // because these flags are never reset here. It is limited to faceRecordingSecond plus 5
        // seconds (10 gives 15000 ms). onConnectionLost normally stops it earlier.
        if (showingFace && !faceRecordingStarted) {
            chatConfig?.let { config ->
                if (config.enabledFaceRecording && config.faceRecordingSecond > 0) {
                    faceRecordingStarted = true
                    LogManager.info("PrivateRoom", "start record face video")
                    recordState(235)
                    faceRecordingPath = FileManager.generateVideoPath()
                    rtcEngine?.startRecording(
                        config.faceRecordingSecond * 1000L + 5000L,
                        faceRecordingPath!!
                    )
                }
            }
        }
        // Each accepted visibility change adds one node.
        addFaceDetectionNode()
    }

    /**
     * Logs event 232 or 233 depending on the flag.
     */
    override fun onRemoteAudioMuted(uid: String, showing: Boolean) {
        CallEventManager.addCallEvent(
            roomInfo!!.roomNumber!!,
            if (showing) 232 else 233
        )
    }

    private var faceRecordingStarted = false
    private var faceRecordingEnded = false
    private var faceRecordingPath: String? = null
    private var faceRecordingUrl: String? = null

    /**
     * Compares elapsed/1000 with faceRecordingSecond to stop the recording once. With 10
     * configured, 9999 gives 9 and returns, while 10000 stops it. chatConfig is read only after a
     * recording started, and starting one needed a non-null config.
     */
    override fun onConnectionLost(elapsed: Int) {
        if (!faceRecordingStarted || elapsed / 1000 < chatConfig!!.faceRecordingSecond || faceRecordingEnded) {
            return
        }
        faceRecordingEnded = true
        LogManager.info("PrivateRoom", "end record face video")
        recordState(236)
        rtcEngine?.stopRecording()
    }

    /**
     * State 1, logged as a stop, uploads the recording if a path exists. State -1 logs the reason
     * as event 237. Other states are ignored.
     */
    override fun onRecorderStateChanged(state: Int, reason: Int) {
        when (state) {
            1 -> {
                LogManager.info("PrivateRoom", "record face video stop")
                if (!faceRecordingPath.isNullOrEmpty()) {
                    uploadFaceRecording()
                }
            }
            -1 -> {
                LogManager.info("PrivateRoom", "record face video error -> $reason")
                recordCallEvent(
                    237,
                    "error -> $reason"
                )
            }
        }
    }

    /**
     * Uploads as file type 35 and deletes the local file whichever callback runs. The URL from
     * abort is reported by uploadFaceDetectionStats only if it arrived before release.
     */
    private fun uploadFaceRecording() {
        UploadTask()
            .setId(UUID.randomUUID().toString())
            .setFileType(35)
            .setLocalPath(faceRecordingPath!!)
            .setListener(object : UploadEventStub() {
                override fun onMessage(message: String?) {
                    FileUtil.deletePathAsync(faceRecordingPath!!, true)
                }

                override fun abort(result: Any?) {
                    faceRecordingUrl = result as String
                    FileUtil.deletePathAsync(faceRecordingPath!!, true)
                }
            })
            .start()
    }

    /**
     * Node 1 marks the face hidden and 0 marks it shown, each stamped with wall-clock
     * milliseconds.
     */
    private fun addFaceDetectionNode() {
        if (!chatStarted || released) {
            LogManager.info(
                "PrivateRoom",
                "add FaceDetectionNode failed -> startChat($chatStarted) released($released)"
            )
            return
        }
        val node =
            FaceDetectionNode(if (!showingFace) 1 else 0, System.currentTimeMillis())
        faceDetectionNodes.add(node)
    }

    /**
     * Accepts only the called user's uid and enters state 12, one of the three prerequisites for
     * onChatStarted.
     */
    override fun onRemoteJoined(uid: String, width: Int, height: Int, elapsed: Int) {
        if (released) {
            return
        }
        val calledUserUid = roomInfo?.calledUser?.userId
        if (calledUserUid != uid) {
            LogManager.error(
                "PrivateRoom",
                "onFirstRemoteVideoDecoded -> invalid uid($uid) and should be($calledUserUid)"
            )
            return
        }
        updateState(12)
    }

    /**
     * A result without boxes frees its bitmap and stops. A result with boxes and a bitmap is
     * cropped and uploaded by a FaceCropTask on coroutineScope, which then owns the bitmap.
     */
    private fun onFaceDetectionFile(filePath: String) {
        faceDetector.process(filePath, object : DetectorListener {
            override fun onResult(result: FaceDetectorResult) {
                val rects = result.boundingBox
                if (rects.isNullOrEmpty()) {
                    result.bitmap?.recycle()
                    return
                }
                if (result.bitmap == null) {
                    return
                }
                TaskUtil.execute(coroutineScope, FaceCropTask(this@PrivateRoom, result))
            }
        })
    }

    /**
     * Accepts only the called user's uid and enters state 7, which the join watchdog reads as the
     * remote RTC join.
     */
    override fun onRemoteVolume(uid: String, elapsed: Int) {
        if (released) {
            return
        }
        val calledUserUid = roomInfo?.calledUser?.userId
        if (calledUserUid != uid) {
            LogManager.error(
                "PrivateRoom",
                "onUserJoined -> invalid uid($uid) and should be($calledUserUid)"
            )
            return
        }
        updateState(7)
    }

    /**
     * Enters state 11, whose dispatch is the only place that joins the IM channel.
     */
    override fun onRejoined(elapsed: Int) {
        if (released) {
            return
        }
        updateState(11)
    }

    /**
     * Calls after release are ignored; the others are logged as event 301 with the code.
     */
    override fun onError(err: Int) {
        if (released) {
            return
        }
        recordCallEvent(301, err.toString())
    }

    /**
     * For the called user only, records event 302 or 303 and posts a MuteAudioEvent with the room,
     * user and flag.
     */
    override fun onRemoteVideoMuted(uid: String, muted: Boolean) {
        if (released) {
            return
        }
        if (roomInfo?.calledUser?.userId != uid) {
            LogManager.error(
                "PrivateRoom",
                "onUserMuteAudio-> invalid uid($uid) and should be(${roomInfo?.calledUser?.userId})"
            )
            return
        }
        if (muted) {
            recordCallEvent(302, "uid($uid)")
        } else {
            recordCallEvent(303, "uid($uid)")
        }
        EventBus.getDefault()
            .post(MuteAudioEvent(roomInfo!!.roomNumber!!, roomInfo!!.calledUser!!.userId!!, muted))
    }

    /**
     * For the called user only, enters state 8, which ends the call as passive.
     */
    override fun onRemoteSpeaking(uid: String, reason: Int) {
        if (released) {
            return
        }
        val remoteUserId = roomInfo?.calledUser?.userId
        if (remoteUserId != uid) {
            LogManager.error(
                "PrivateRoom",
                "onUserOffline -> invalid uid($uid) and should be($remoteUserId)"
            )
            return
        }
        updateState(8)
    }

    /**
     * Files for this room with no error are routed by path. Paths containing face_detection go to
     * the face detector and porn_check to the classifier, if one exists. Other paths, errors and
     * calls after release are ignored.
     */
    override fun onRecordingFile(
        channel: String,
        uid: String,
        filePath: String,
        width: Int,
        height: Int,
        errCode: Int
    ) {
        if (channel == roomInfo?.roomNumber && errCode == 0 && !isClosed()) {
            when {
                filePath.contains("face_detection") -> {
                    onFaceDetectionFile(filePath)
                }
                filePath.contains("porn_check") -> {
                    dranoRexRunner?.classifyFile(filePath)
                }
            }
        }
    }

    /**
     * Error kinds 1 and 3 are logged as events 228 and 229 with the fps; other kinds are ignored.
     */
    override fun onRenderFps(error: Int, fps: Int) {
        when (error) {
            1 -> recordCallEvent(
                228,
                "error($fps)"
            )
            3 -> recordCallEvent(
                229,
                "error($fps)"
            )
        }
    }

    /**
     * Reads chatConfig's bgiScore, so setChatConfig must run first. When the runner reports it is
     * initialized, the periodic snapshot job starts. Each result goes to handleDranoRexResult.
     * Both are skipped after release.
     */
    @Synchronized
    private fun startDranoRex() {
        dranoRexRunner = DranoRexRunner(
            ResourceHelper.getContext()!!,
            chatConfig!!.bgiScore,
            AccountManager.serverSodiumKey,
            false,
            PrivateRoomLogger(),
            object : ClassificationListener {
                override fun onInitialized() {
                    if (!released) {
                        startCheckPornJob()
                    }
                }

                override fun onResult(b: DranoRexResults?) {
                    if (!released) {
                        handleDranoRexResult(b)
                    }
                }
            })
    }

    /**
     * Takes one classifier result through filtering and upload. If there are no results, the
     * bitmap is freed; a missing or already recycled bitmap is only logged.
     */
    private fun handleDranoRexResult(b: DranoRexResults?) {
        if (b == null || b.results.isNullOrEmpty()) {
            b?.bitmap?.recycle()
            return
        }
        val bitmap = b.bitmap
        if (bitmap == null) {
            LogManager.error(
                "PrivateRoom",
                "handleDranoRexResult -> bitmap is null"
            )
            return
        }
        if (bitmap.isRecycled) {
            LogManager.error(
                "PrivateRoom",
                "handleDranoRexResult -> bitmap is recycled"
            )
            return
        }
        // Entries named heads or hands are removed from b.results itself, so both the emptiness
        // check and the JSON sent later see only the remaining entries.
        val iterator = b.results.iterator() as? MutableIterator<DranoRexResult>
        if (iterator != null) {
            while (iterator.hasNext()) {
                val result = iterator.next()
                if ("heads" == result.name || "hands" == result.name) {
                    iterator.remove()
                }
            }
        }
        if (b.results.isEmpty()) {
            LogManager.error("PrivateRoom", "handleDranoRexResult -> find heads or hands")
            bitmap.recycle()
            return
        }
        // The busy flag lives in SessionPreferences rather than in this room. While it is set, the
        // bitmap is dropped and the snapshot job stops, because the job restarts from the pending
        // check's outcome.
        if (SessionPreferences.isPornCheckingBusy) {
            LogManager.error(
                "PrivateRoom",
                "handleDranoRexResult -> porn checking is busy"
            )
            bitmap.recycle()
            cancelCheckPornJob()
            return
        }
        // From here on the job stays stopped. A server verdict or an upload failure restarts it,
        // and a classifier bitmap with no file is saved at quality 100 before the type 26 upload.
        cancelCheckPornJob()
        SessionPreferences.isPornCheckingBusy = true
        var filePath = b.filePath
        if (filePath.isNullOrEmpty()) {
            filePath = FileManager.generatePornCheckImagePath()
            FileUtil.saveBitmap(bitmap, filePath, 100)
        }
        bitmap.recycle()
        uploadTask = UploadTask()
            .setId(UUID.randomUUID().toString())
            .setFileType(26)
            .setLocalPath(filePath!!)
            .setListener(object : UploadEventStub() {
                override fun abort(result: Any?) {
                    if (released) {
                        return
                    }
                    uploadPornCheck(
                        23, roomInfo!!.roomNumber!!,
                        result as String, JsonUtils.toJson(TensorflowResult(b.results))
                    )
                }

                override fun onMessage(message: String?) {
                    LogManager.error("PrivateRoom", "upload porn pic failed -> $message")
                    if (released) {
                        return
                    }
                    SessionPreferences.isPornCheckingBusy = false
                    startCheckPornJob()
                }
            })
        uploadTask?.start()
    }

    /**
     * Runs only once: released is set first, so every callback guard and timer check stops, and
     * repeat calls return at once. The duration is logged in whole seconds (65400 ms gives
     * Duration:65s, no timer gives Duration:0s). Teardown order matters: stats are built while
     * chatStarted, callTimer and rtcEngine are still available, and the engine is released last.
     */
    @Synchronized
    override fun release(action: String, pornType: Int) {
        if (released) {
            return
        }
        LogManager.info(
            "PrivateRoom",
            "release -> action($action) pornType($pornType)"
        )
        released = true
        val duration = callTimer?.end()
        if (callTimer == null) {
            recordCallEvent(221, "Duration:0s")
        } else {
            recordCallEvent(221, "Duration:${(duration?:0L)/1000}s")
        }
        if (chatStarted) {
            chatStarted = false
            // This reads facePicUrls, faceRecordingUrl and callTimer, so it runs before the
            // detector closes and the snapshot directories are deleted.
            uploadFaceDetectionStats()
            faceDetector.close()
            FileUtil.deleteDirectory(FileManager.getFaceDetectionDir(false), true)
            FileUtil.deleteDirectory(FileManager.getPornCheckDir(false), true)
            // Reads rtcEngine's renderer config, so it must run before the engine is released
            // below.
            uploadVideoStats()
        }
        EventBus.getDefault()
            .post(FinishPrivateChatEvent(roomInfo!!.roomNumber!!, action, pornType))
        uploadTask?.cancel()
        uploadTask = null
        releaseDranoRex()
        // Clears the shared busy flag, so a check this room left in flight does not keep it set.
        SessionPreferences.isPornCheckingBusy = false
        coroutineScope.close()
        cancelCheckPornJob()
        cancelJoinRoomExpiredJob()
        IMManager.leaveChannel(roomInfo!!.roomNumber!!, roomInfo!!.chatRecordId, action)
        AppPreferences.setLastChannel("")
        // FinishChatCallback keeps this room and reads roomInfo when the answer arrives.
        finishChatRequest(
            roomInfo!!.roomCreator,
            roomInfo!!.calledUser!!.userId!!,
            action,
            pornType
        )
        clearSubscriptions()
        rtcEngine?.release()
        rtcEngine = null
    }

    /**
     * Turns face nodes into shown and hidden frame counts, logs a readable timeline as event 234,
     * and reports the counts, chat seconds, crop URLs and recording URL. With one node the whole
     * chat counts to that node's side: 60 s at 15 fps gives 900 frames. With several nodes, each
     * gap is converted at the default frame rate, and the time since the last node goes to that
     * node's side. Nothing is reported when there are no nodes.
     */
    private fun uploadFaceDetectionStats() {
        if (faceDetectionNodes.isEmpty()) {
            return
        }
        var showFaceCount = 0L
        var hideFaceCount = 0L
        val chatSeconds = if (callTimer != null) callTimer!!.elapsedMillis / 1000 else 0L
        val builder = StringBuilder()
        // The lock is taken explicitly because indexed reads across a synchronized list are not
        // atomic as a group.
        synchronized(faceDetectionNodes) {
            if (faceDetectionNodes.size == 1) {
                val node = faceDetectionNodes[0]
                if (node.node == 1) {
                    showFaceCount = 0L
                    hideFaceCount = chatSeconds * DEFAULT_FRAME_RATE.value
                    builder.append(
                        DateUtil.formatMillis(node.time, DateUtil.Template.HH_MM_SS)
                            .toString() + " : 不露脸 ; "
                    )
                } else {
                    showFaceCount = chatSeconds * DEFAULT_FRAME_RATE.value
                    hideFaceCount = 0L
                    builder.append(
                        DateUtil.formatMillis(node.time, DateUtil.Template.HH_MM_SS).toString() + " : 露脸 ; "
                    )
                }
            } else {
                var node = faceDetectionNodes[0]
                builder.append(
                    DateUtil.formatMillis(node.time, DateUtil.Template.HH_MM_SS)
                        .toString() + ':' + (if (node.node == 1) " 不露脸 ; " else " 露脸 ; ")
                )
                for (i in 1 until faceDetectionNodes.size) {
                    val nextNode = faceDetectionNodes[i]
                    node = faceDetectionNodes[i - 1]
                    if (nextNode.node == 1) {
                        showFaceCount += ((nextNode.time - node.time) / 1000f * DEFAULT_FRAME_RATE.value).toInt().toLong()
                        builder.append(
                            DateUtil.formatMillis(nextNode.time, DateUtil.Template.HH_MM_SS)
                                .toString() + " : 不露脸 ; "
                        )
                    } else {
                        hideFaceCount += ((nextNode.time - node.time) / 1000f * DEFAULT_FRAME_RATE.value).toInt().toLong()
                        builder.append(
                            DateUtil.formatMillis(nextNode.time, DateUtil.Template.HH_MM_SS)
                                .toString() + " : 露脸 ; "
                        )
                    }
                }
                //最后一个节点
                node = faceDetectionNodes[faceDetectionNodes.size - 1]
                if (node.node == 1) {
                    hideFaceCount += ((System.currentTimeMillis() - node.time) / 1000f * DEFAULT_FRAME_RATE.value).toInt()
                        .toLong()
                } else {
                    showFaceCount += ((System.currentTimeMillis() - node.time) / 1000f * DEFAULT_FRAME_RATE.value).toInt()
                        .toLong()
                }
            }
        }
        // Nodes are cleared even when the total is zero, in which case nothing is reported. The
        // rate is rounded to two decimals and then scaled: 300 shown out of 1200 gives 25.0%.
        faceDetectionNodes.clear()
        val totalCount = showFaceCount + hideFaceCount
        if (totalCount == 0L) {
            return
        }
        val showFaceRate =
            NumberUtil.roundFloat(showFaceCount * 1f / totalCount, 2) * 100
        builder.append("露脸率: $showFaceRate%")
        LogManager.info(
            "PrivateRoom",
            "uploadFaceDetectionStats -> showFaceCount($showFaceCount) hideFaceCount($hideFaceCount) totalChatTime(${chatSeconds}s) showFaceRate($showFaceRate%)"
        )
        CallEventManager.appendCallEvent(
            roomInfo!!.roomNumber!!,
            CallEvent(234, builder.toString())
        )
        ApiClient.service.reportFaceDetection(
            roomInfo!!.roomNumber!!,
            roomInfo!!.chatRecordId!!,
            JsonUtils.toJson(facePicUrls),
            faceRecordingUrl,
            showFaceCount,
            hideFaceCount,
            chatSeconds
        )
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(SilentErrorCallback())
    }

    /**
     * Builds one event 238 from local and remote stat samples. Dimensions take the last nonzero
     * sample, and rates are integer averages: capture rates 15, 14 and 0 give 29/3 = 9. If the
     * average capture rate is 0 with local self-render, it falls back to the engine's frameRate.
     * With self-render, rendered rates come from the engine, or -1 if the engine is gone. No
     * samples means no event. Both lists are cleared afterwards.
     */
    private fun uploadVideoStats() {
        val builder = StringBuilder()
        //上传本地视频状态
        val length = localVideoStatsList.size
        if (length > 0) {
            var encoderWidth = 0
            var encoderHeight = 0
            var sumCaptureFrameRate = 0
            var sumRenderedFrameRate = 0
            var sumEncodedFrameRate = 0
            var sumSendFrameRate = 0
            // Iteration over a synchronized list needs the lock held for the whole loop.
            synchronized(localVideoStatsList) {
                for (localVideoStats in localVideoStatsList) {
                    if (localVideoStats.encodedFrameWidth != 0) {
                        encoderWidth = localVideoStats.encodedFrameWidth
                    }
                    if (localVideoStats.encodedFrameHeight != 0) {
                        encoderHeight = localVideoStats.encodedFrameHeight
                    }
                    sumCaptureFrameRate += localVideoStats.captureFrameRate
                    sumRenderedFrameRate += localVideoStats.renderedFrameRate
                    sumEncodedFrameRate += localVideoStats.encodedFrameRate
                    sumSendFrameRate += localVideoStats.sendFrameRate
                }
            }
            var captureFrameRate = sumCaptureFrameRate / length
            if (captureFrameRate == 0) {
                if (rtcEngine?.videoRendererConfig?.localSelfRender == true) {
                    captureFrameRate = rtcEngine?.frameRate?:-1
                }
            }
            val localRenderedFrameRate = if (rtcEngine?.videoRendererConfig?.localSelfRender == true) {
                rtcEngine?.renderedFrameRate?:-1
            } else {
                sumRenderedFrameRate / length
            }
            builder.append("encoderDimension(")
                .append(encoderWidth)
                .append("x")
                .append(encoderHeight)
                .append(") ")
                .append("captureFrameRate(")
                .append(captureFrameRate)
                .append(") ")
                .append("localRenderedFrameRate(")
                .append(localRenderedFrameRate)
                .append(") ")
                .append("encodedFrameRate(")
                .append(sumEncodedFrameRate / length)
                .append(") ")
                .append("sentFrameRate(")
                .append(sumSendFrameRate / length)
                .append(") ")
        }
        //上传远端视频状态
        val remoteLength = remoteVideoStatsList.size
        if (remoteLength > 0) {
            var decoderWidth = 0
            var decoderHeight = 0
            var sumReceivedFrameRate = 0
            var sumDecodedFrameRate = 0
            var sumRenderedFrameRate = 0
            synchronized(remoteVideoStatsList) {
                for (remoteVideoStats in remoteVideoStatsList) {
                    if (remoteVideoStats.decodedFrameWidth != 0) {
                        decoderWidth = remoteVideoStats.decodedFrameWidth
                    }
                    if (remoteVideoStats.decodedFrameHeight != 0) {
                        decoderHeight = remoteVideoStats.decodedFrameHeight
                    }
                    sumReceivedFrameRate += remoteVideoStats.receivedFrameRate
                    sumDecodedFrameRate += remoteVideoStats.decodedFrameRate
                    sumRenderedFrameRate += remoteVideoStats.renderedFrameRate
                }
            }
            val remoteRenderedFrameRate = if (rtcEngine?.videoRendererConfig?.remoteSelfRender == true) {
                rtcEngine?.remoteRenderedFrameRate?:-1
            } else {
                sumRenderedFrameRate / remoteLength
            }
            builder.append("decoderDimension(")
                .append(decoderWidth)
                .append("x")
                .append(decoderHeight)
                .append(") ")
                .append("receiveFrameRate(")
                .append(sumReceivedFrameRate / remoteLength)
                .append(") ")
                .append("decodeFrameRate(")
                .append(sumDecodedFrameRate / remoteLength)
                .append(") ")
                .append("remoteRenderedFrameRate(")
                .append(remoteRenderedFrameRate)
                .append(")")
        }
        if (builder.isNotEmpty()) {
            LogManager.info("PrivateRoom", builder.toString())
            CallEventManager.appendCallEvent(
                roomInfo!!.roomNumber!!,
                CallEvent(238, builder.toString())
            )
        }
        localVideoStatsList.clear()
        remoteVideoStatsList.clear()
    }

    /**
     * Sends a classifier hit for server review. Both outcomes clear the busy flag. A positive
     * verdict ends the room, while anything else, including an API error, resumes snapshots. The
     * subscription is kept so release can unsubscribe it.
     */
    fun uploadPornCheck(
        action: Int,
        roomNumber: String,
        violationImageUrl: String,
        dranoRexJson: String
    ) {
        val subscription = ApiClient.service.checkPrivatePorn(
            action, roomNumber, violationImageUrl, dranoRexJson
        ).compose(SchedulerTransformer.io()).compose(SchedulerTransformer.transformer()).subscribe(object :
            ProgressSubscriber<PrivateCheckPornResult>() {

            override fun onSuccess(result: PrivateCheckPornResult) {
                SessionPreferences.isPornCheckingBusy = false
                updateActiveState(result?.isPorn == true)
            }

            override fun onApiError(e: ResponseException) {
                e.isToast = false
                super.onApiError(e)
                SessionPreferences.isPornCheckingBusy = false
                updateActiveState(false)
            }
        })
        if (subscription != null) {
            subscriptions.add(subscription)
        }
    }

    /**
     * A positive verdict releases the room through RoomManager as active, with pornType 1 when
     * this side created the room and 2 otherwise, and sets tab show type 1.
     */
    private fun updateActiveState(isDetectionPorn: Boolean) {
        if (isDetectionPorn) {
            RoomManager.releaseRoom(
                roomInfo!!.roomNumber!!, "active",
                if (roomInfo!!.roomCreator) 1 else 2
            )
            AccountManager.setTabShowType(1)
        } else {
            startCheckPornJob()
        }
    }

    /**
     * Replaces any running job with one that snapshots into a new porn-check file every second. It
     * cancels itself once a check is busy or the room is closed.
     */
    private fun startCheckPornJob() {
        cancelCheckPornJob()
        LogManager.info("PrivateRoom", "startCheckPornJob")
        checkPornJob = TaskUtil.fixed(1000L, {
            if (SessionPreferences.isPornCheckingBusy || isClosed()) {
                cancelCheckPornJob()
                return@fixed
            }
            val imagePath = FileManager.generatePornCheckImagePath()
            rtcEngine?.takeSnapshot(roomInfo!!.roomNumber!!, imagePath)
        }, scope = coroutineScope)
    }

    /**
     * Direction 1 and 3 errors are logged as events 226 and 227. A direction 3 error of 4 before
     * the chat starts also submits code 3020, once.
     */
    override fun onNetworkQuality(direction: Int, error: Int) {
        when (direction) {
            1 -> if (!errorSuppressed) {
                recordCallEvent(226, "error($error)")
            }
            3 -> {
                if (!errorSuppressed) {
                    recordCallEvent(227, "error($error)")
                }
                if (error == 4 && !chatStarted && !errorReported) {
                    errorReported = true
                    ReportManager.submitCode(
                        "3020",
                        "roomNumber(${roomInfo!!.roomNumber})"
                    )
                }
            }
        }
    }

    /**
     * Runs once per chat. It starts the call timer, prepares the detector, unmutes the remote
     * video muted at state 5, posts call event 210, stops the join watchdog, records the first
     * face node and, if chatConfig enables checking, starts the classifier. chatConfig must
     * already be set.
     */
    private fun onChatStarted() {
        if (chatStarted) {
            return
        }
        chatStarted = true
        callTimer = StopWatch().start()
        recordState(210)
        faceDetector.prepare()
        rtcEngine?.muteRemoteVideo(roomInfo!!.calledUser!!.userId!!, false)
        EventBus.getDefault()
            .post(CallEvent(roomInfo!!.roomNumber!!, 210))
        cancelJoinRoomExpiredJob()
        addFaceDetectionNode()
        if (chatConfig!!.isCheckPorn) {
            startDranoRex()
        }
    }

    /**
     * Locked because unsubscribing iterates the list.
     */
    private fun clearSubscriptions() {
        synchronized(subscriptions) {
            SubscriptionUtils.unsubscribeAll(subscriptions)
            subscriptions.clear()
        }
    }

    /**
     * Clearing released enables callbacks. roomInfo must be set before startRtcEngine, which reads
     * the called user.
     */
    fun createRoom(roomInfo: PrivateRoomInfo) {
        LogManager.info(
            "PrivateRoom",
            "create roomNumber(${roomInfo.roomNumber}) remoteUid(${roomInfo.calledUser?.userId})"
        )
        released = false
        this.roomInfo = roomInfo
        startRtcEngine()
        startJoinRoomExpiredJob()
    }

    override fun getRoomNumber(): String {
        return roomInfo!!.roomNumber!!
    }

    /**
     * Matches any record of the state, including ones updateState rejected.
     */
    override fun checkOp(state: Int): Boolean {
        synchronized(stateList) {
            return stateList.any { it.state == state }
        }
    }

    /**
     * Shares its monitor with release and startDranoRex, so dispatch and teardown do not
     * interleave. The lock is reentrant, so dispatch can call release. The record is appended even
     * when the state is rejected, so a repeated state appears twice in stateList.
     */
    @Synchronized
    override fun updateState(newState: Int): Boolean {
        val canEnter: Boolean = canEnterState(newState)
        if (canEnter) {
            dispatchStateChange(newState)
        }
        stateList.add(RoomState(System.currentTimeMillis(), newState))
        return canEnter
    }

    /**
     * Runs the effects of an accepted state. States 1, 3, 110 and 12 each check the other
     * prerequisites, so whichever arrives last calls onChatStarted. States 0, 4 and 8 end the call
     * as passive; 6, 9 and 10 end it as active.
     */
    private fun dispatchStateChange(newState: Int) {
        when (newState) {
            0 -> {
                LogManager.info("PrivateRoom", "CHAT_CANCELED")
                recordState(200)
                release("passive")
            }
            1 -> {
                LogManager.info("PrivateRoom", "LOCAL_JOIN_IM")
                recordState(201)
                AppPreferences.setLastChannel(roomInfo?.roomNumber)
                if (checkOp(3) || checkOp(110)) {
                    if (checkOp(12)) {
                        onChatStarted()
                    } else {
                        LogManager.error(
                            "PrivateRoom",
                            "LocalJoinIM(true) RemoteJoinIM(true) firstRemoteVideoFrameDecoded(false), maybe FirstRemoteVideoFrameDecoded later arrival"
                        )
                    }
                } else if (checkOp(12)) {
                    LogManager.error(
                        "PrivateRoom",
                        "LocalJoinIM(true) RemoteJoinIM(false) firstRemoteVideoFrameDecoded(true), maybe RemoteJoinIM later arrival"
                    )
                } else {
                    LogManager.error(
                        "PrivateRoom",
                        "LocalJoinIM(true) RemoteJoinIM(false) firstRemoteVideoFrameDecoded(false), maybe RemoteJoinIM later arrival"
                    )
                }
            }
            2 -> {
                LogManager.info("PrivateRoom", "LOCAL_LEAVE_IM")
                // The release happens in the async answer: active when IM is available,
                // systemActive otherwise.
                IMManager.queryAvailability(object : PermissionCallback {
                    override fun onResult(available: Boolean) {
                        recordCallEvent(
                            202,
                            if (available) "IM Online" else "IM Offline"
                        )
                        release(if (available) "active" else "systemActive")
                    }
                })
            }
            3 -> {
                LogManager.info("PrivateRoom", "REMOTE_JOIN_IM")
                recordState(203)
                // Sent to the called user with type 110, both user ids and the room number.
                val instantMessage = CallMessage(
                    "join_1v1_channel",
                    110,
                    AccountManager.userId,
                    roomInfo!!.calledUser!!.userId!!,
                    roomInfo!!.roomNumber!!
                )
                IMManager.sendInstantMessage(roomInfo!!.calledUser!!.userId!!, instantMessage)
                if (checkOp(1)) {
                    if (checkOp(12)) {
                        onChatStarted()
                    } else {
                        LogManager.error(
                            "PrivateRoom",
                            "LocalJoinIM(true) RemoteJoinIM(true) firstRemoteVideoFrameDecoded(false), maybe FirstRemoteVideoFrameDecoded later arrival"
                        )
                    }
                } else {
                    LogManager.error("PrivateRoom", "LocalJoinIM(false), wait LocalJoinIM")
                }
            }
            4 -> {
                LogManager.info("PrivateRoom", "REMOTE_LEAVE_IM")
                recordState(204)
                release("passive")
            }
            5 -> {
                LogManager.info("PrivateRoom", "LOCAL_JOIN_RTC")
                recordState(205)
                //开启双方的麦克和摄像头后还是不显示对方
                rtcEngine?.muteRemoteVideo(roomInfo!!.calledUser!!.userId!!, true)
            }
            7 -> {
                LogManager.info("PrivateRoom", "REMOTE_JOIN_RTC")
                recordState(207)
            }
            8 -> {
                recordState(208)
                release("passive")
            }
            6 -> {
                LogManager.info("PrivateRoom", "LOCAL_LEAVE_RTC")
                recordCallEvent(
                    206,
                    if (!DeviceUtil.isNetworkAvailable()) "Network is unavailable" else ""
                )
                release("active")
            }
            9 -> {
                LogManager.info("PrivateRoom", "LOCAL_JOIN_IM_FAILED")
                recordCallEvent(
                    211,
                    if (!DeviceUtil.isNetworkAvailable()) "Network is unavailable" else ""
                )
                release("active")
            }
            10 -> {
                LogManager.info("PrivateRoom", "LOCAL_JOIN_RTC_FAILED")
                recordCallEvent(
                    212,
                    if (!DeviceUtil.isNetworkAvailable()) "Network is unavailable" else ""
                )
                release("active")
            }
            110 -> {
                LogManager.info("PrivateRoom", "JOIN_1V1_CHANNEL")
                recordState(209)
                if (checkOp(1)) {
                    if (checkOp(12)) {
                        onChatStarted()
                    } else {
                        LogManager.error(
                            "PrivateRoom",
                            "LocalJoinIM(true) RemoteJoinIM(true) firstRemoteVideoFrameDecoded(false), maybe FirstRemoteVideoFrameDecoded later arrival"
                        )
                    }
                } else {
                    LogManager.error("PrivateRoom", "LocalJoinIM(false), wait LocalJoinIM")
                }
            }
            11 -> {
                LogManager.info("PrivateRoom", "LOCAL_FIRST_VIDEO_FRAME_PUBLISHED_SUCCESS")
                recordState(222)
                IMManager.joinChannel(roomInfo!!.roomNumber!!, roomInfo!!.chatRecordId)
            }
            12 -> {
                LogManager.info("PrivateRoom", "FIRST_REMOTE_VIDEO_FRAME_DECODED")
                recordState(223)
                val localJoinIM = checkOp(1)
                val remoteJoinIM = checkOp(3) || checkOp(110)
                if (localJoinIM && remoteJoinIM) {
                    onChatStarted()
                } else if (!localJoinIM) {
                    LogManager.error("PrivateRoom",
                        "LocalJoinIM(false) RemoteJoinIM($remoteJoinIM) firstRemoteVideoFrameDecoded(true), maybe LocalJoinIM later arrival"
                    )
                } else {
                    LogManager.error(
                        "PrivateRoom",
                        "LocalJoinIM(true) RemoteJoinIM(false) firstRemoteVideoFrameDecoded(true), maybe RemoteJoinIM later arrival"
                    )
                }
            }
        }
    }

    /**
     * A state is refused after release or when already recorded. State 3 is also refused when 110
     * is recorded, and the reverse, so only one form of remote IM join is dispatched.
     */
    private fun canEnterState(newState: Int): Boolean {
        if (isClosed()) {
            LogManager.error(
                "PrivateRoom",
                "invalid newState($newState), already released"
            )
            return false
        }
        if (checkOp(newState)) {
            LogManager.error(
                "PrivateRoom",
                "invalid newState($newState), already existed"
            )
            return false
        }
        when (newState) {
            3 -> if (checkOp(110)) {
                LogManager.error(
                    "PrivateRoom",
                    "invalid newState($newState), already exist"
                )
                return false
            }
            110 -> if (checkOp(3)) {
                LogManager.error(
                    "PrivateRoom",
                    "invalid newState($newState), already exist"
                )
                return false
            }
        }
        return true
    }

    private fun recordState(state: Int) {
        recordCallEvent(state, "")
    }

    /**
     * Every event is filed under the room number, so roomInfo must be set.
     */
    private fun recordCallEvent(type: Int, detail: String) {
        CallEventManager.appendCallEvent(
            roomInfo!!.roomNumber!!,
            CallEvent(type, detail)
        )
    }

    /**
     * Must be called before the chat starts, since onChatStarted and startDranoRex read chatConfig
     * with !!.
     */
    override fun setChatConfig(chatConfig: PrivateChatConfig) {
        this.chatConfig = chatConfig
    }

    /**
     * Dropping the reference makes later porn-check files skip classification.
     */
    private fun releaseDranoRex() {
        if (dranoRexRunner != null) {
            LogManager.info("PrivateRoom", "releaseDranoRexRunner")
            dranoRexRunner?.sendReleaseMessage()
            dranoRexRunner = null
        }
    }

    override fun onLocalVideoStats(localVideoStats: LocalVideoStats) {
        if (chatStarted) {
            localVideoStatsList.add(localVideoStats)
        }
    }

    override fun onRemoteVideoStats(remoteVideoStats: RemoteVideoStats) {
        if (chatStarted) {
            remoteVideoStatsList.add(remoteVideoStats)
        }
    }

    /**
     * Reports face visibility from onLocalAudioMuted.
     */
    override fun isActive(): Boolean =
        showingFace

    override fun isClosed(): Boolean =
        released

    /**
     * Returns the engine, which is null before createRoom and after release.
     */
    override fun getRoomInfo(): RtcEngineController? {
        return rtcEngine
    }

    /**
     * Nulling the field makes repeated cancels harmless and logs only when a job existed.
     */
    private fun cancelCheckPornJob() {
        if (checkPornJob != null) {
            LogManager.info("PrivateRoom", "cancelCheckPornJob")
            checkPornJob?.cancel()
            checkPornJob = null
        }
    }

    private fun cancelJoinRoomExpiredJob() {
        if (joinExpiredJob != null) {
            LogManager.info("PrivateRoom", "cancel JoinRoomExpiredJob")
            joinExpiredJob?.cancel()
            joinExpiredJob = null

        }
    }

    /**
     * A fresh stop watch times the request, and the callback writes the measured duration into the
     * call events.
     */
    private fun finishChatRequest(isCaller: Boolean, userId: String, action: String, pornType: Int) {
        val stopWatch = StopWatch().start()
        ApiClient.service.finishChat(roomInfo!!.roomNumber!!, action)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(FinishChatCallback(stopWatch, this, action, userId, isCaller, pornType))
    }

}
