/*
 * Runs random video matching as one process-wide object. init builds the RTC engine and face
 * detector and registers for EventBus events. startMatch asks the API for a room and arms a
 * 9-second retry timer, and a room that passes handleMatchRoom's checks is created as a MatchRoom
 * held in a small cache. Match events posted on EventBus move the shared state from matching to
 * matched and back, and RTC callbacks reach the room as numeric states. While matched, one-second
 * snapshots feed a local classifier whose hits go to the server for review, face-visibility
 * changes become a show-face rate reported when the chat ends, and clearLastMatch resets all
 * per-match state before each new attempt.
 */
package me.vidu.mobile.manager.chat.match

import app.account.AccountManager
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.collection.LruCache
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import imaging.ImageCropper
import rx.Subscription
import com.solrinix.aar.task.TaskUtil
import task.BackgroundTask
import task.TaskScope
import face.Detector
import face.DetectorListener
import face.FaceDetectorResult
import face.MlKitFaceDetector
import app.settings.RuntimeFlags
import json.JsonUtils
import helper.SubscriptionUtils
import app.util.ViewUtil
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.UUID
import kotlin.math.roundToLong
import kotlinx.coroutines.Job
import app.logger.LogManager
import common.DebugLogger
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.FaceDetectionNode
import me.vidu.mobile.bean.chat.match.MatchEvent
import me.vidu.mobile.bean.chat.match.MatchRoomInfo
import me.vidu.mobile.bean.chat.match.TodayValidMatch
import me.vidu.mobile.bean.checkporn.MatchCheckPornResult
import me.vidu.mobile.bean.event.AppKilledEvent
import me.vidu.mobile.bean.event.FaceDataEvent
import me.vidu.mobile.bean.event.FaceRateEvent
import me.vidu.mobile.bean.event.FinishMatchingEvent
import me.vidu.mobile.bean.event.MuteAudioEvent
import me.vidu.mobile.bean.event.NewCallEvent
import me.vidu.mobile.bean.event.OnBackgroundEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.im.channel.ChannelMessage
import me.vidu.mobile.bean.im.channel.FaceDataMessage
import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.FrameRate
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
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.match.MatchEventManager
import app.match.MatchEventSource
import rtc.RtcConfigManager
import rtc.RtcReporter
import rtc2.RtcEngineController
import rtc2.RtcEngineManager
import app.rtc.listener.RtcEventAdapter
import rtc3.RtcEngineWrapper
import app.prefs.SessionPreferences
import app.storage.FileManager
import app.upload.UploadEventStub
import app.util.DeviceUtil
import app.util.FileUtil
import app.util.NumberUtil
import app.util.ResourceHelper
import app.util.StopWatch

/**
 * Extends RtcEventAdapter and passes itself as the event handler to ensureEngine in init, so the
 * engine's stats, join, recording-file and error callbacks land in the overrides below. As an
 * object, every field is shared by all callers for the life of the process.
 */
object MatchRoomManager : RtcEventAdapter() {

    private const val TAG = "MatchRoomManager"

    /**
     * The single UI listener. onShowingFaceChanged fires only while not matched, onMatchStopped
     * carries a reason text when matching ends without the caller asking, and
     * onTodayMatchCountChanged reports the running count of qualifying chats.
     */
    interface MatchStateListener {
        fun onShowingFaceChanged(showMine: Boolean)
        fun onMatchStopped(msg: String?)
        fun onTodayMatchCountChanged(count: Int)
    }

    var listener: MatchStateListener? = null
    /**
     * A fresh UUID for each attempt. Request callbacks compare the id they captured with this one
     * and only log responses from attempts that were replaced or cleared.
     */
    private var currentRequestId: String? = null

    /**
     * Latest face-visible flag from onLocalAudioMuted; only a change from this value adds a face
     * node.
     */
    var showingFace: Boolean = false
        private set
    private var faceDetector: Detector = MlKitFaceDetector()
    /**
     * hasFace and lastPornography hold the partner's latest state from channel messages, so
     * entering the chat can republish it at once.
     */
    private var hasFace: Boolean = false
    private var lastPornography: Boolean = false
    /**
     * createdTime of the newest accepted face-data message; older messages are dropped, and
     * clearLastMatch resets it to 0 for each match.
     */
    private var lastFaceDataTime: Long = 0L
    /**
     * Limits FaceRateEvent posts to at most one per 500 ms.
     */
    private var lastFaceRateTime: Long = 0L
    /**
     * Built in init from a SupervisorJob on the IO dispatcher, so one failing task does not cancel
     * its siblings; null before init and after release.
     */
    private var scope: TaskScope? = null
    private var initialized = false
    /**
     * Subscriptions that release must end; clearSubscriptions holds this list's monitor while
     * unsubscribing all of them.
     */
    private val subscriptions = Collections.synchronizedList(arrayListOf<Subscription>())
    /**
     * Rooms keyed by room number. LruCache drops the least recently used once a sixth room is put,
     * and createRoom refuses a number already present.
     */
    private val roomCache = LruCache<String, MatchEventSource>(5)
    var rtcEngine: RtcEngineController? = null
        private set
    /**
     * Read and written only under lock, through setMatchState and the is* getters.
     */
    private var matchState: MatchState = MatchState.STATE_IDLE
    private val lock = Any()
    /**
     * Read once when the object is created. It sets the camera capture rate and also turns
     * face-visible durations into frame counts in the rate calculations.
     */
    private val frameRate: FrameRate = RtcConfigManager.getCaptureFrameRate(1)
    /**
     * Kept apart from the general list so clearLastMatch can unsubscribe the in-flight match
     * request and porn-check submission.
     */
    private var matchRequestSubscription: Subscription? = null
    private var pornCheckSubscription: Subscription? = null
    private var checkPornJob: Job? = null
    private var receiveTimeoutJob: Job? = null
    /**
     * Weak, so this object does not keep the view alive; attachLocalPreview builds a new one once
     * the reference is cleared.
     */
    private var localSurface: WeakReference<SurfaceView>? = null
    /**
     * matchingTimer times request to room for event 101; chatTimer times the chat from event 116
     * to its end.
     */
    private var matchingTimer: StopWatch? = null
    private var chatTimer: StopWatch? = null
    /**
     * validMatchId of the previous attempt. It is sent with the next startRandomMatch and with
     * leaveRandomMatch, and handleMatchRoom rejects a room that still carries it.
     */
    private var lastMatchId: String? = null
    /**
     * Match id from the startRandomMatch response of the current attempt; once set,
     * handleMatchRoom accepts only a room with this id.
     */
    var validMatchId: String? = null
        private set
    private var matchRoomInfo: MatchRoomInfo? = null
    /**
     * Filled only while matched; logVideoStats averages and then empties both lists.
     */
    private val localVideoStatsList =
        Collections.synchronizedList(arrayListOf<LocalVideoStats>())
    private val remoteVideoStatsList =
        Collections.synchronizedList(arrayListOf<RemoteVideoStats>())

    /**
     * Timestamped face-visibility changes for the current chat. Node 1 means the face is hidden
     * from that time on, 0 means it is shown.
     */
    private var faceDetectionNodes = Collections.synchronizedList(arrayListOf<FaceDetectionNode>())
    /**
     * URLs of uploaded face crops, sent as JSON with reportFaceDetection.
     */
    private var faceImageUrls = Collections.synchronizedList(arrayListOf<String>())
    /**
     * Counts face images handled in detectFaceImage; onLocalAudioMuted stops scheduling face
     * snapshots once it passes 4.
     */
    private var pornCheckCount: Int = 0
    /**
     * True stops porn-check sampling; clearLastMatch sets it back to false for each match.
     */
    var inPrivateMode: Boolean = false
        private set
    /**
     * todayMatchCount is kept locally and merged with the server's value; taskMinSeconds is the
     * chat length a chat needs before it counts.
     */
    private var todayValidMatch: TodayValidMatch = TodayValidMatch()

    /**
     * Built on the first matched chat and reused for later chats until release.
     */
    private var dranoRexRunner: DranoRexRunner? = null
    private var pornUploadTask: UploadTask? = null

    /**
     * Each getter reads matchState under lock, so the caller sees one consistent value, though the
     * state can change right after.
     */
    val isMatched: Boolean get() = synchronized(lock) { matchState == MatchState.STATE_MATCHED }
    val isIdle: Boolean get() = synchronized(lock) { matchState == MatchState.STATE_IDLE }
    val isMatching: Boolean get() = synchronized(lock) { matchState == MatchState.STATE_MATCHING }

    val localSurfaceView: SurfaceView? get() = localSurface?.get()

    /**
     * Runs once per init/release cycle: the flag keeps EventBus from registering this object
     * twice, and release clears it so init can run again.
     */
    fun init() {
        if (initialized) {
            return
        }
        initialized = true
        // Resets the local count before the server total comes back; requestTodayValidMatch adds
        // this local value to the server's.
        todayValidMatch.todayMatchCount = 0
        scope = TaskScope(SupervisorJob().plus(Dispatchers.IO))
        // Both the capture config and the encoder config use 640x360; this object is the engine's
        // event handler.
        rtcEngine = RtcEngineManager.ensureEngine(
            null,
            RtcInitConfig(),
            createCameraCapturerConfig(),
            createVideoEncoderConfig(),
            RtcConfigManager.buildRendererConfig(1),
            this
        )
        faceDetector.prepare()
        EventBus.getDefault().register(this)
        if (AccountManager.isMatchWorkerEnabled) {
            requestTodayValidMatch()
        }
    }

    /**
     * Returns false and creates nothing when the room number is already cached or no engine
     * exists. For example, a second room for number "r1" fails the first check and only logs.
     * roomNumber!! throws when the room has no number.
     */
    fun createRoom(roomInfo: MatchRoomInfo): Boolean {
        val savedRoom = roomCache[roomInfo.roomNumber!!]
        if (savedRoom != null) {
            LogManager.error(TAG, "createRoom failed -> ${roomInfo.roomNumber} is exist")
            return false
        } else if (rtcEngine == null) {
            return false
        }
        val room = MatchRoom()
        // The room is created on the engine before it is cached, so only a fully created room is
        // found by addRoomState and releaseRoom.
        room.create(rtcEngine!!, roomInfo)
        roomCache.put(roomInfo.roomNumber!!, room)
        return true
    }

    /**
     * Works only in the foreground; otherwise it stops and reports as if the app went to the
     * background. clearLastMatch runs first so the previous attempt's room, subscriptions and
     * timer are gone before the new request id exists. For example, attempt A times out and B
     * begins; A's late success carries id A, not B, and is only logged.
     */
    fun startMatch() {
        if (SessionPreferences.isOnForeground) {
            clearLastMatch()
            LogManager.info(TAG, "startMatch")
            setMatchState(MatchState.STATE_MATCHING)
            // Read by handleMatchRoom to log how long this attempt waited for a room.
            matchingTimer = StopWatch().start()
            currentRequestId = UUID.randomUUID().toString()
            //开始匹配
            requestMatch(currentRequestId!!)
            //开始处理房间超时倒计时
            startReceiveMatchRoomTimeoutJob()
        } else {
            stopMatch()
            listener?.onMatchStopped("App on background")
        }
    }

    /**
     * Does nothing when idle. clearLastMatch runs before cancelMatchRequest because it copies
     * validMatchId into lastMatchId, and lastMatchId is the id that leaveRandomMatch sends.
     */
    fun stopMatch() {
        if (!isIdle) {
            LogManager.info(TAG, "stopMatch")
            clearLastMatch()
            //取消匹配
            cancelMatchRequest()
            // Still sees the matched state here, because the state becomes idle only on the next
            // step.
            if (isMatched) {
                System.gc()
            }
            setMatchState(MatchState.STATE_IDLE)
        }
    }

    /**
     * stopMatch runs first, while the engine and scope still exist, so the room release and the
     * leave request can go out. The timer, classifier, scope, engine, preview view and detector
     * are torn down after it.
     */
    fun release() {
        LogManager.info(TAG, "release")
        stopMatch()
        EventBus.getDefault().unregister(this)
        cancelReceiveTimeoutJob()
        releaseDranoRexRunner()
        scope?.close()
        scope = null
        rtcEngine?.release()
        rtcEngine = null
        localSurface?.clear()
        localSurface = null
        faceDetector.close()
        listener = null
        showingFace = false
        roomCache.evictAll()
        lastMatchId = null
        initialized = false
        //清除无效的缓存图片
        FileUtil.deleteDirectory(FileManager.getFaceDetectionDir(false), true)
        FileUtil.deleteDirectory(FileManager.getPornCheckDir(false), true)
        //取消所有网络请求
        clearSubscriptions()
    }

    /**
     * With delaySwitch the attach runs 500 ms later on scope; with no scope (before init or after
     * release) the delayed attach does not happen.
     */
    fun localPreview(container: ViewGroup, delaySwitch: Boolean) {
        if (delaySwitch) {
            scope?.let {
                TaskUtil.delay(500L, {
                    attachLocalPreview(container)
                }, it)
            }
        } else {
            attachLocalPreview(container)
        }
    }

    /**
     * Releases the room but leaves it in the cache; clearLastMatch removes the entry separately.
     */
    fun releaseRoom(roomNumber: String) {
        roomCache[roomNumber]?.release()
    }

    /**
     * Returns early when the value does not change. Turning it on cancels sampling; turning it off
     * does not restart sampling.
     */
    fun setPrivateMode(isPrivate: Boolean) {
        if (inPrivateMode == isPrivate) {
            return
        }
        inPrivateMode = isPrivate
        if (isPrivate) {
            cancelCheckPornJob()
        }
    }

    /**
     * The parameter named isMatched holds the target state, whichever it is.
     */
    private fun setMatchState(isMatched: MatchState) {
        synchronized(lock) {
            matchState = isMatched
        }
    }

    @Synchronized
    private fun clearLastMatch() {
        LogManager.info(TAG, "clearLastMatch -> mMatchState($matchState)")
        cancelReceiveTimeoutJob()

        // Releases the old room and drops it from the cache, so a later room with the same number
        // can be created.
        matchRoomInfo?.run {
            //清理无效的房间
            releaseRoom(roomNumber!!)
            roomCache.remove(roomNumber!!)
        }
        matchRoomInfo = null
        matchRequestSubscription?.run {
            SubscriptionUtils.unsubscribe(this)
        }
        matchRequestSubscription = null
        pornCheckSubscription?.run {
            SubscriptionUtils.unsubscribe(this)
        }
        pornCheckSubscription = null
        // Cancels the upload, the sampling job and the classifier's pending work, so none of them
        // reports into the next match.
        pornUploadTask?.cancel()
        pornUploadTask = null
        cancelCheckPornJob()
        dranoRexRunner?.cancelPending()
        //标记为空闲状态
        SessionPreferences.isPornCheckingBusy = false
        //记录上一次匹配
        lastMatchId = validMatchId
        // Cleared so handleMatchRoom accepts any id until the next startRandomMatch response sets
        // it.
        validMatchId = null
        currentRequestId = null
        // Clears per-chat face data so the next report does not include nodes, image URLs or
        // counts from this chat.
        faceDetectionNodes.clear()
        faceImageUrls.clear()
        pornCheckCount = 0
        hasFace = false
        lastFaceDataTime = 0
        //每次匹配后都要重置
        setPrivateMode(false)
    }

    /**
     * 开始匹配
     */
    private fun requestMatch(requestId: String) {
        // Sends "0" and the previous match id. On success the match id is stored, and the room is
        // handled here only when enabledWaitingMatch is false; otherwise handleMatchRoom runs only
        // when a MatchRoomInfo is posted to receiveMatchRoomMessage.
        val subscription = ApiClient.service.startRandomMatch("0", lastMatchId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MatchRoomInfo>() {

                override fun onApiError(error: ResponseException) {
                    super.onApiError(error)
                    // With no network the attempt stops and the listener gets the error text;
                    // errors from replaced attempts are only logged.
                    if (requestId == currentRequestId) {
                        // 网络不可用不需要重试
                        if (DeviceUtil.isNetworkAvailable()) {
                            // With a network available, an API error retries as a brand-new
                            // attempt once the room timeout fires.
                            startReceiveMatchRoomTimeoutJob()
                        } else {
                            stopMatch()
                            listener?.onMatchStopped(error.message)
                        }
                    } else {
                        LogManager.error(
                            TAG,
                            "ignore request failed -> validRequestId($requestId) currentRequestId($currentRequestId)"
                        )
                    }
                }

                override fun onSuccess(result: MatchRoomInfo) {
                    if (requestId == currentRequestId) {
                        // Stored before handleMatchRoom, which compares the room's id against it.
                        validMatchId = result.matchId
                        if (!result.enabledWaitingMatch) {
                            handleMatchRoom(result)
                        }
                    } else {
                        LogManager.error(
                            TAG,
                            "ignore request success -> validRequestId($requestId) currentRequestId($currentRequestId)"
                        )
                    }
                }
            })
        // Kept so clearLastMatch can cancel this request and release can unsubscribe it with the
        // rest.
        if (subscription != null) {
            matchRequestSubscription = subscription
            subscriptions.add(subscription)
        }
    }

    private fun requestTodayValidMatch() {
        val subscription = ApiClient.service.getTodayValidMatch()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<TodayValidMatch>() {
                override fun onApiError(error: ResponseException) {
                    // Error toasts are turned off for this background request.
                    error.isToast = false
                    super.onApiError(error)
                }

                override fun onSuccess(result: TodayValidMatch) {
                    // Adds chats counted locally since init to the server's total. For example, 2
                    // local plus 5 from the server gives 7, and the listener hears 7.
                    result.todayMatchCount += todayValidMatch.todayMatchCount
                    todayValidMatch = result
                    listener?.onTodayMatchCountChanged(todayValidMatch.todayMatchCount)
                }
            })

        if (subscription != null) {
            subscriptions.add(subscription)
        }
    }

    /**
     * 取消匹配
     */
    private fun cancelMatchRequest() {
        // Not tracked in any list. It sends lastMatchId, which stopMatch has just filled from
        // validMatchId.
        ApiClient.service.leaveRandomMatch(lastMatchId)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>() {
                override fun onApiError(error: ResponseException) {
                    error.isToast = false
                    super.onApiError(error)
                }
            })
    }

    /**
     * 匹配请求后9s内未收到房间信息则开始下一次匹配
     */
    private fun startReceiveMatchRoomTimeoutJob() {
        // Cancels any earlier timer so only one runs. After 9000 ms with no accepted room,
        // startMatch begins a new attempt, which clears state and arms another timer, so matching
        // retries every 9 s until a room arrives or matching stops.
        cancelReceiveTimeoutJob()
        LogManager.info(TAG, "start ReceiveMatchRoomTimeoutJob -> delay(9s)")
        scope?.let {
            receiveTimeoutJob = TaskUtil.delay(9000L, {
                cancelReceiveTimeoutJob()
                // handleMatchRoom cancels this timer and sets matchRoomInfo, so either one ends
                // the retry.
                if (matchRoomInfo == null) {
                    LogManager.info(TAG, "not receive MatchRoom in 9s, start next match")
                    startMatch()
                }
            }, it)
        }
    }

    private fun cancelReceiveTimeoutJob() {
        if (receiveTimeoutJob != null) {
            LogManager.info(TAG, "cancel ReceiveMatchRoomTimeoutJob")
            receiveTimeoutJob?.cancel()
            receiveTimeoutJob = null
        }
    }

    /**
     * Starts only while matched and not private; otherwise it just logs. Each tick rechecks the
     * busy flag, the matched state and private mode, and any of them ends the job, which then
     * waits for a result path to start it again.
     */
    private fun startCheckPornJob() {
        cancelCheckPornJob()
        if (isMatched && !inPrivateMode) {
            LogManager.info(TAG, "startCheckPornJob")
            // Takes one snapshot per second. The file comes back through onRecordingFile, goes to
            // the classifier, and ends in handleDranoRexResult.
            checkPornJob = TaskUtil.fixed(1000L, {
                // 忙碌的时候不触发检测
                if (SessionPreferences.isPornCheckingBusy || !isMatched || inPrivateMode) {
                    cancelCheckPornJob()
                } else {
                    val path = FileManager.generatePornCheckImagePath()
                    val roomNumber = matchRoomInfo?.roomNumber
                    if (roomNumber != null) {
                        // No snapshot is taken when the current room has no number.
                        rtcEngine?.takeSnapshot(roomNumber, path)
                    }
                }
            }, scope = scope!!)
        } else {
            LogManager.error(
                TAG,
                "startCheckPornJob failed -> currentMatchState($matchState) mInPrivateMode($inPrivateMode)"
            )
        }
    }

    private fun cancelCheckPornJob() {
        if (checkPornJob != null) {
            LogManager.info(TAG, "cancelCheckPornJob")
            checkPornJob?.cancel()
            checkPornJob = null
        }
    }

    private fun handleDranoRexResult(classificationResults: DranoRexResults?) {
        // Checks run in order: no results recycles the bitmap, then a null or recycled bitmap only
        // logs.
        if (classificationResults?.results.isNullOrEmpty()) {
            classificationResults?.bitmap?.recycle()
            return
        }
        if (classificationResults?.bitmap == null) {
            LogManager.error(TAG, "handleDranoRexResult -> bitmap is null")
            return
        }
        if (classificationResults.bitmap!!.isRecycled) {
            LogManager.error(TAG, "handleDranoRexResult -> bitmap is recycled")
            return
        }
        // 移除头部和手部的检测结果
        val iterator = classificationResults.results.iterator() as? MutableIterator<DranoRexResult>
        if (iterator != null) {
            while (iterator.hasNext()) {
                val classifierResult = iterator.next()
                if (classifierResult.name == "heads" || classifierResult.name == "hands") {
                    iterator.remove()
                }
            }
        }
        if (classificationResults.results.isEmpty()) {
            LogManager.error(TAG, "handleDranoRexResult -> find heads or hands")
            classificationResults.bitmap?.recycle()
            return
        }
        // Another check is already in flight, so this hit is dropped and sampling stops until that
        // check finishes.
        if (SessionPreferences.isPornCheckingBusy) {
            LogManager.error(TAG, "handleDranoRexResult -> porn checking is busy")
            classificationResults.bitmap?.recycle()
            cancelCheckPornJob()
            return
        }
        // Sampling stops before the upload, and the busy flag is set, so only one image is under
        // review at a time.
        cancelCheckPornJob()
        if (!inPrivateMode) {
            SessionPreferences.isPornCheckingBusy = true
            // Uses the classifier's file when it has a path; otherwise it writes the bitmap at
            // quality 100 to a new path. The bitmap is recycled only after it is saved.
            val imagePath = if (classificationResults.filePath.isNullOrEmpty()) {
                val generateImagePath = FileManager.generatePornCheckImagePath()
                FileUtil.saveBitmap(classificationResults.bitmap!!, generateImagePath, 100)
                generateImagePath
            } else {
                classificationResults.filePath!!
            }
            //这里保存到了本地,可以回收了
            classificationResults.bitmap?.recycle()
            // Uploads with file type 26. On failure, sampling resumes while matched. abort
            // receives the uploaded result, which is cast to String and submitted as the violation
            // image URL with record type 22 and the classifier results as JSON.
            pornUploadTask = UploadTask()
                .setId(UUID.randomUUID().toString())
                .setFileType(26)
                .setLocalPath(imagePath)
                .setListener(object : UploadEventStub() {
                    override fun onMessage(errMsg: String?) {
                        LogManager.error(TAG, "upload porn pic failed -> $errMsg")
                        if (isMatched) {
                            SessionPreferences.isPornCheckingBusy = false
                            startCheckPornJob()
                        }
                    }

                    override fun abort(result: Any?) {
                        if (isMatched && !inPrivateMode) {
                            submitPornCheck(
                                22,
                                matchRoomInfo!!.matchId!!,
                                matchRoomInfo!!.roomNumber!!,
                                result as String,
                                JsonUtils.toJson(TensorflowResult(classificationResults.results))
                            )
                        }
                    }
                })
            pornUploadTask?.start()
        }
    }

    /**
     * Both outcomes clear the busy flag. On success the verdict counts only while still matched in
     * the same room and not private, so a verdict for an earlier room is ignored. An API error
     * resumes sampling as if the image were clean.
     */
    fun submitPornCheck(
        matchRecordType: Int,
        matchId: String,
        roomNumber: String,
        violationImageUrl: String,
        dranoRexJson: String
    ) {
        val subscription = ApiClient.service.submitMatchCheckPorn(
            matchRecordType,
            matchId,
            roomNumber,
            violationImageUrl,
            dranoRexJson
        )
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<MatchCheckPornResult>() {

                override fun onSuccess(result: MatchCheckPornResult) {
                    SessionPreferences.isPornCheckingBusy = false
                    if (isMatched && roomNumber == matchRoomInfo?.roomNumber && !inPrivateMode) {
                        handlePrivateModeChange(result?.isMatchPorn() ?: false)
                    }
                }

                override fun onApiError(error: ResponseException) {
                    error.isToast = false
                    super.onApiError(error)
                    SessionPreferences.isPornCheckingBusy = false
                    handlePrivateModeChange(false)
                }
            })

        // Only the latest submission is kept, for clearLastMatch to cancel.
        if (subscription != null) {
            pornCheckSubscription = subscription
            subscriptions.add(subscription)
        }
    }

    /**
     * When a classifier already exists, sampling simply restarts. Otherwise a new one is built
     * from the room's nsfw value and the account key, and sampling begins in onInitialized if
     * still matched. matchRoomInfo!! needs a room.
     */
    @Synchronized
    private fun createDranoRexRunner() {
        if (dranoRexRunner != null) {
            startCheckPornJob()
            return
        }
        dranoRexRunner = DranoRexRunner(
            ResourceHelper.getContext()!!,
            matchRoomInfo!!.nsfw,
            AccountManager.serverSodiumKey,
            false,
            object : DebugLogger {
                override fun info(tag: String, msg: String) {
                    LogManager.info(tag, msg)
                }

                override fun error(tag: String, msg: String) {
                    LogManager.error(tag, msg)
                }
            },
            object : ClassificationListener {
                override fun onInitialized() {
                    if (isMatched) {
                        startCheckPornJob()
                    }
                }

                // Results are dropped once the chat has ended or private mode is on.
                override fun onResult(classificationResults: DranoRexResults?) {
                    if (isMatched && !inPrivateMode) {
                        handleDranoRexResult(classificationResults)
                    }
                }
            }
        )
    }

    /**
     * Sends the release message, then drops the reference so the next chat builds a new
     * classifier.
     */
    private fun releaseDranoRexRunner() {
        if (dranoRexRunner != null) {
            LogManager.info(TAG, "releaseDranoRexRunner")
            dranoRexRunner?.sendReleaseMessage()
            dranoRexRunner = null
        }
    }

    /**
     * 检测并上传人脸图片给后台,用于统计用户的露脸时长
     */
    private fun detectFaceImage(url: String) {
        // Runs the detector on a snapshot file. With no face the bitmap is recycled; otherwise
        // only the first bounding box is cropped, saved at quality 80 and uploaded with file type
        // 25 on a background task. The URL is kept while matched, and the matched state is checked
        // again after cropping because the chat may have ended by then.
        faceDetector.process(url, object : DetectorListener {
            override fun onResult(detectorResult: FaceDetectorResult) {
                if (detectorResult.boundingBox.isNullOrEmpty()) {
                    detectorResult.bitmap?.recycle()
                    return
                }
                if (detectorResult.bitmap == null) {
                    return
                }
                if (!isMatched) {
                    detectorResult.bitmap?.recycle()
                    return
                }
                TaskUtil.execute(scope!!, object : BackgroundTask() {
                    override fun doInBackground(): Void? {
                        pornCheckCount++
                        //裁剪人脸区域上传到服务器
                        val croppedBitmap =
                            ImageCropper.crop(detectorResult.bitmap!!, detectorResult.boundingBox!![0])
                        detectorResult.bitmap?.recycle()
                        val generateImagePath = FileManager.generateFaceImagePath()
                        FileUtil.saveBitmap(croppedBitmap, generateImagePath, 80)
                        croppedBitmap.recycle()
                        if (!isMatched) {
                            return null
                        }
                        //上传图片
                        UploadTask()
                            .setId(UUID.randomUUID().toString())
                            .setFileType(25)
                            .setLocalPath(generateImagePath)
                            .setListener(object : UploadEventStub() {
                                override fun abort(result: Any?) {
                                    if (isMatched) {
                                        faceImageUrls.add(result as String)
                                    }
                                }
                            }).start()
                        return null
                    }
                })
            }
        })
    }

    /**
     * Front camera with the performance output preference, 640x360, at the shared capture frame
     * rate.
     */
    private fun createCameraCapturerConfig(): CameraCapturerConfig {
        return CameraCapturerConfig(
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
            CameraCapturerConfig.CameraDirection.CAMERA_FRONT,
            VideoDimension.VD_640x360,
            frameRate
        )
    }

    /**
     * Encodes at the same 640x360, at the encoder frame rate that RtcConfigManager gives.
     */
    private fun createVideoEncoderConfig(): VideoEncoderConfig {
        return VideoEncoderConfig(
            VideoDimension.VD_640x360,
            RtcConfigManager.getEncoderFrameRate(1)
        )
    }

    /**
     * Checks run in order: the state must be matching, no room yet, the id equal to validMatchId
     * when that is known, and not the last match's id. For example, with lastMatchId "m1" and no
     * response yet, a room for "m1" is rejected as late and a room for "m2" is accepted.
     */
    private fun handleMatchRoom(matchRoom: MatchRoomInfo) {
        if (!isMatching) {
            LogManager.error(TAG, "handleMatchRoom failed -> mMatchState($matchState)")
            return
        }
        if (matchRoomInfo != null) {
            LogManager.error(TAG, "handleMatchRoom failed -> exist MatchRoomInfo($matchRoomInfo)")
            return
        }
        if (!validMatchId.isNullOrEmpty() && validMatchId != matchRoom.matchId) {
            LogManager.error(
                TAG,
                "handleMatchRoom failed -> validMatchId($validMatchId) currentMatchId(${matchRoom.matchId})"
            )
            return
        }
        if (!lastMatchId.isNullOrEmpty() && matchRoom.matchId == lastMatchId) {
            LogManager.error(TAG, "handleMatchRoom failed -> matchRoom(${matchRoom.matchId}) comes too late")
            return
        }
        //可取消检测房间超时的定时器
        cancelReceiveTimeoutJob()
        // From here on the retry timer is gone and any later room fails the second check.
        matchRoomInfo = matchRoom
        val matchDurationMs = matchingTimer?.end()
        MatchEventManager.appendEvent(
            matchRoomInfo!!.roomNumber!!,
            MatchEvent(
                101, "是否使用VPN(${SessionPreferences.isUseVpn})" +
                        " 房间类型(${matchRoomInfo?.mediaType}) 匹配模式(${matchRoomInfo?.getMatchMode()}) 耗时(${matchDurationMs}ms)"
            )
        )
        matchRoomInfo?.roomType = "random"
        val controller = rtcEngine
        if (controller != null) {
            val rtcEngineType = matchRoom.rtcEngineType
            //仅MediaSoup引擎注册视频帧回调
            controller.rtcInitConfig.registerVideoFrameObserver =
                rtcEngineType == RtcEngineType.MEDIA_SOUP
            controller.recreateEngine(rtcEngineType, false)
        }
        createRoom(matchRoomInfo!!)
    }

    /**
     * Records a node only while matched: 1 when the face is hidden, 0 when it is shown, with the
     * current time. It is called on each change and once when the chat starts.
     */
    private fun addFaceDetectionNode() {
        if (!isMatched) {
            return
        }
        faceDetectionNodes.add(
            FaceDetectionNode(
                (if (!showingFace) 1 else 0),
                System.currentTimeMillis()
            )
        )
    }

    override fun onLocalAudioMuted(isFaceShowing: Boolean) {
        // Only a change updates showingFace. When not matched the listener hears it. When matched,
        // a newly visible face schedules one snapshot 1 s later if the face is still shown and the
        // counter is 4 or below, and a node is added.
        if (showingFace != isFaceShowing) {
            LogManager.info(TAG, "onFaceDetection -> showingFace($isFaceShowing)")
            showingFace = isFaceShowing
            if (!isMatched) {
                listener?.onShowingFaceChanged(showingFace)
            } else {
                if (showingFace && pornCheckCount <= 4 && scope != null) {
                    TaskUtil.delay(1000L, {
                        if (showingFace && isMatched && pornCheckCount <= 4) {
                            val path = FileManager.generateFaceImagePath()
                            rtcEngine?.takeSnapshot(matchRoomInfo!!.roomNumber!!, path)
                        }
                    }, scope!!)
                }
                addFaceDetectionNode()
            }
        }
        // Apart from any change, each call while matched may post FaceRateEvent, at most once per
        // 500 ms.
        if (isMatched) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastFaceRateTime > 500) {
                lastFaceRateTime = currentTime
                // A failure while computing the rate is only logged.
                try {
                    val faceRatePercent = calculateShowFaceRate()
                    EventBus.getDefault().post(FaceRateEvent(faceRatePercent))
                } catch (e: Exception) {
                    LogManager.error(TAG, "faceDetectionStats failed -> ${e.message}")
                }
            }
        }
    }

    /**
     * Turns the time spent in each state into frame counts at frameRate.value. Each interval is
     * credited to the state it ended, so an interval ending at a node of 1 was time with the face
     * shown. At 15 frames per second, nodes 0 at 0 ms and 1 at 4000 ms with now at 6000 give show
     * 60 and hide 30, so the rate is 66. A single node credits the whole chat to one state, giving
     * 0 or 100.
     */
    private fun calculateShowFaceRate(): Int {
        if (faceDetectionNodes.isEmpty()) {
            return 0
        }
        var showFaceCount = 0L
        var hideFaceCount = 0L
        val timespan = (System.currentTimeMillis() - (chatTimer?.startTime ?: 0L)) / 1000.0f
        synchronized(faceDetectionNodes) {
            if (faceDetectionNodes.size == 1) {
                if (faceDetectionNodes[0].node == 1) {
                    hideFaceCount = (timespan * frameRate.value).roundToLong()
                } else {
                    showFaceCount = (timespan * frameRate.value).roundToLong()
                }
            } else {
                for (i in 1 until faceDetectionNodes.size) {
                    val curr = faceDetectionNodes[i]
                    val prev = faceDetectionNodes[i - 1]
                    if (curr.node == 1) {
                        showFaceCount += (((curr.time - prev.time) / 1000.0f) * frameRate.value).toInt()
                    } else {
                        hideFaceCount += (((curr.time - prev.time) / 1000.0f) * frameRate.value).toInt()
                    }
                }
                if (faceDetectionNodes[faceDetectionNodes.size - 1].node == 1) {
                    hideFaceCount += (((System.currentTimeMillis() - faceDetectionNodes[faceDetectionNodes.size - 1].time) / 1000.0f) * frameRate.value).toInt()
                } else {
                    showFaceCount += (((System.currentTimeMillis() - faceDetectionNodes[faceDetectionNodes.size - 1].time) / 1000.0f) * frameRate.value).toInt()
                }
            }
        }
        val totalCount = hideFaceCount + showFaceCount
        if (totalCount == 0L) {
            return 0
        }
        // Truncates: 60 of 90 frames gives 66, not 67.
        return (showFaceCount * 1.0f / totalCount * 100).toInt()
    }

    /**
     * Counts like calculateShowFaceRate, but uses whole seconds of chatTimer's elapsed time. It
     * also counts the chat toward today's total, builds an HH:MM:SS transition log, appends two
     * 121 events and reports to the server. It returns the rate rounded to two decimals times 100,
     * so 60 of 90 gives 0.67 and then 67.0; it returns 0f with no nodes or no frames, and nothing
     * is reported then.
     */
    private fun uploadFaceDetectionStats(): Float {
        if (faceDetectionNodes.isEmpty()) {
            return 0f
        }
        var showFaceCount = 0L
        var hideFaceCount = 0L
        // Whole seconds by Long division: 59999 ms gives 59.
        val timespan = (chatTimer?.elapsedMillis ?: 0L) / 1000
        // The count rises before any frames are counted, so a chat that has nodes and lasts long
        // enough counts even if its rate later comes out as 0f.
        if (AccountManager.isMatchWorkerEnabled && timespan >= todayValidMatch.taskMinSeconds) {
            todayValidMatch.todayMatchCount = todayValidMatch.todayMatchCount + 1
            listener?.onTodayMatchCountChanged(todayValidMatch.todayMatchCount)
        }
        val sb = StringBuilder()
        synchronized(faceDetectionNodes) {
            if (faceDetectionNodes.size == 1) {
                if (faceDetectionNodes[0].node == 1) {
                    // A single node gets the frame rate times the whole seconds; for example, 15
                    // times 40 s gives 600.
                    hideFaceCount = frameRate.value * timespan
                    sb.append(
                        "${DateUtil.formatMillis(faceDetectionNodes[0].time, DateUtil.Template.HH_MM_SS)} : 不露脸 ; "
                    )
                } else {
                    showFaceCount = frameRate.value * timespan
                    sb.append(
                        "${DateUtil.formatMillis(faceDetectionNodes[0].time, DateUtil.Template.HH_MM_SS)} : 露脸 ; "
                    )
                }
            } else {
                sb.append(
                    "${
                        DateUtil.formatMillis(
                            faceDetectionNodes[0].time,
                            DateUtil.Template.HH_MM_SS
                        )
                    }:"
                ).append(
                    if (faceDetectionNodes[0].node == 1)
                        " 不露脸 ; "
                    else
                        " 露脸 ; "
                )
                for (i in 1 until faceDetectionNodes.size) {
                    val curr = faceDetectionNodes[i]
                    val prev = faceDetectionNodes[i - 1]
                    if (curr.node == 1) {
                        showFaceCount += (((curr.time - prev.time) / 1000.0f) * frameRate.value).toInt()
                        sb.append(
                            DateUtil.formatMillis(
                                curr.time,
                                DateUtil.Template.HH_MM_SS
                            ) + " : 不露脸" + " ; "
                        )
                    } else {
                        hideFaceCount += (((curr.time - prev.time) / 1000.0f) * frameRate.value).toInt()
                        sb.append(
                            DateUtil.formatMillis(
                                curr.time,
                                DateUtil.Template.HH_MM_SS
                            ) + " : 露脸" + " ; "
                        )
                    }
                }
                if (faceDetectionNodes[faceDetectionNodes.size - 1].node == 1) {
                    hideFaceCount += (((System.currentTimeMillis() - faceDetectionNodes[faceDetectionNodes.size - 1].time) / 1000.0f) * frameRate.value).toInt()
                } else {
                    showFaceCount += (((System.currentTimeMillis() - faceDetectionNodes[faceDetectionNodes.size - 1].time) / 1000.0f) * frameRate.value).toInt()
                }
            }
        }
        // A zero total returns 0f before any event or report is sent.
        val totalCount = hideFaceCount + showFaceCount
        if (totalCount == 0L) {
            return 0f
        }
        val showFaceRate =
            NumberUtil.roundFloat(showFaceCount * 1.0f / totalCount, 2) * 100
        LogManager.info(
            TAG,
            "uploadFaceDetectionStats -> showFaceCount($showFaceCount) hideFaceCount($hideFaceCount) totalChatTime(${timespan}s) showFaceRate($showFaceRate%)"
        )
        MatchEventManager.appendEvent(
            matchRoomInfo!!.roomNumber!!,
            MatchEvent(
                121, sb.toString()
            )
        )
        MatchEventManager.appendEvent(
            matchRoomInfo!!.roomNumber!!, MatchEvent(
                121,
                "showFaceCount($showFaceCount) hideFaceCount($hideFaceCount) totalChatTime(${timespan}s) showFaceRate($showFaceRate%)"
            )
        )
        // Not tracked in any list, and errors are not shown to the user.
        ApiClient.service.reportFaceDetection(
            matchRoomInfo!!.roomNumber!!,
            matchRoomInfo!!.matchId!!,
            JsonUtils.toJson(faceImageUrls),
            null,
            showFaceCount,
            hideFaceCount,
            timespan
        )
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>() {
                override fun onApiError(error: ResponseException) {
                    error.isToast = false
                    super.onApiError(error)
                }
            })
        return showFaceRate
    }

    /**
     * Prefers validMatchId and falls back to the room's own id; with neither, nothing is sent.
     * matchUserId!! needs the partner id.
     */
    private fun reportMatched() {
        val matchId = validMatchId ?: matchRoomInfo?.matchId ?: return
        ApiClient.service.finishRandomMatch("0", matchId, matchRoomInfo!!.matchUserId!!)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<Any>() {
                override fun onApiError(error: ResponseException) {
                    error.isToast = false
                    super.onApiError(error)
                }
            })
    }

    /**
     * Builds the surface only when none is held, and starts preview on it. The view is taken from
     * its old parent before it is added, because an Android view can have only one parent, and -1,
     * -1 is MATCH_PARENT for both sizes.
     */
    private fun attachLocalPreview(container: ViewGroup) {
        if (localSurface?.get() == null) {
            rtcEngine?.run {
                val surfaceView = createLocalRenderView(true, true)
                if (surfaceView != null) {
                    localSurface = WeakReference(surfaceView)
                    startPreview(surfaceView)
                }
            }
        }
        container.removeAllViews()
        localSurface?.get()?.run {
            ViewUtil.removeFromParent(this)
            container.addView(this, -1, -1)
        }
    }

    /**
     * Averages the samples gathered since the last call with integer division, so 14, 15 and 15
     * give 14. Dimensions come from the last nonzero sample, and -1 appears where the engine has
     * no value. The lists are cleared even when empty, so the next chat starts fresh.
     */
    private fun logVideoStats() {
        val logBuilder = StringBuilder()
        val localSize = localVideoStatsList.size
        var capturedFrameRate = 0
        var localRenderedFrameRate = 0
        var encodedFrameRate = 0
        var sentFrameRate = 0
        if (localSize > 0) {
            synchronized(localVideoStatsList) {
                var encoderWidth = 0
                var encoderHeight = 0
                //本地设备采集帧率
                var capturedFrameRateSum = 0
                //本地渲染帧率
                var captureRenderedFrameRateSum = 0
                //本地上推编码帧率
                var encodedFrameRateSum = 0
                //本地实际发送帧率
                var encodedSentFrameRateSum = 0
                for (stats in localVideoStatsList) {
                    if (stats.encodedFrameWidth != 0) {
                        encoderWidth = stats.encodedFrameWidth
                    }
                    if (stats.encodedFrameHeight != 0) {
                        encoderHeight = stats.encodedFrameHeight
                    }
                    capturedFrameRateSum += stats.captureFrameRate
                    captureRenderedFrameRateSum += stats.renderedFrameRate
                    encodedFrameRateSum += stats.encodedFrameRate
                    encodedSentFrameRateSum += stats.sendFrameRate
                }
                // RtcEngineWrapper uses the engine's own counter; other engines use the average,
                // and a zero average with local self-render falls back to the engine counter.
                capturedFrameRate = if (rtcEngine?.mediaEngine is RtcEngineWrapper) {
                    rtcEngine?.frameRate ?: -1
                } else {
                    capturedFrameRateSum / localSize
                }
                if (capturedFrameRate == 0 && rtcEngine?.videoRendererConfig?.localSelfRender == true) {
                    capturedFrameRate = rtcEngine?.frameRate ?: -1
                }
                // Local self-render uses the engine's rendered count; without it, only non-wrapper
                // engines use the average, and RtcEngineWrapper reports -1.
                localRenderedFrameRate = if (rtcEngine?.videoRendererConfig?.localSelfRender == true) {
                    rtcEngine?.renderedFrameRate ?: -1
                } else {
                    if (rtcEngine?.mediaEngine !is RtcEngineWrapper) {
                        captureRenderedFrameRateSum / localSize
                    } else {
                        -1
                    }
                }
                encodedFrameRate = encodedFrameRateSum / localSize
                sentFrameRate = encodedSentFrameRateSum / localSize
                logBuilder.apply {
                    append("encoderDimension(${encoderWidth}x${encoderHeight}) ")
                    append("captureFrameRate(${capturedFrameRate}) ")
                    append("localRenderedFrameRate(${localRenderedFrameRate}) ")
                    append("encodedFrameRate(${encodedFrameRate}) ")
                    append("sentFrameRate(${sentFrameRate}) ")
                }
            }
        }
        val remoteSize = remoteVideoStatsList.size
        var receivedFrameRate = 0
        var decodedFrameRate = 0
        var remoteRenderedFrameRate = 0
        var droppedFrameRate = 0
        if (remoteSize > 0) {
            synchronized(remoteVideoStatsList) {
                var decoderWidth = 0
                var decoderHeight = 0
                //远端接收帧率
                var receivedFrameRateSum = 0
                //远端解码帧率
                var decodeFrameRateSum = 0
                //远端渲染帧率
                var remoteRenderFrameRateSum = 0
                //远端丢帧率
                var droppedFrameRateSum = 0
                for (stats in remoteVideoStatsList) {
                    if (stats.decodedFrameWidth != 0) {
                        decoderWidth = stats.decodedFrameWidth
                    }
                    if (stats.decodedFrameHeight != 0) {
                        decoderHeight = stats.decodedFrameHeight
                    }
                    receivedFrameRateSum += stats.receivedFrameRate
                    decodeFrameRateSum += stats.decodedFrameRate
                    remoteRenderFrameRateSum += stats.renderedFrameRate
                    droppedFrameRateSum += stats.droppedFrameRate
                }
                receivedFrameRate = receivedFrameRateSum / remoteSize
                decodedFrameRate = decodeFrameRateSum / remoteSize
                // RtcEngineWrapper uses the average; other engines use the self-render counter
                // when remote self-render is on, and the average otherwise.
                remoteRenderedFrameRate = if (rtcEngine?.mediaEngine is RtcEngineWrapper) {
                    remoteRenderFrameRateSum / remoteSize
                } else {
                    if (rtcEngine?.videoRendererConfig?.remoteSelfRender == true) {
                        //自渲染时取自渲染流程的统计
                        rtcEngine?.remoteRenderedFrameRate ?: -1
                    } else {
                        //使用SDK的渲染帧率统计
                        remoteRenderFrameRateSum / remoteSize
                    }
                }
                droppedFrameRate = droppedFrameRateSum / remoteSize
                logBuilder.apply {
                    append("decoderDimension(${decoderWidth}x${decoderHeight}) ")
                    append("receivedFrameRate(${receivedFrameRate}) ")
                    append("decodedFrameRate(${decodedFrameRate}) ")
                    append("remoteRenderedFrameRate(${remoteRenderedFrameRate}) ")
                    append("droppedFrameRate(${droppedFrameRate})")
                }
            }
        }
        // Reports only when at least one list had samples; matchRoomInfo!! needs a room. The
        // buType is 50 for MediaSoup and 10 for other engines.
        if (logBuilder.isNotEmpty()) {
            LogManager.info(TAG, "$logBuilder")
            MatchEventManager.appendEvent(
                matchRoomInfo!!.roomNumber!!, MatchEvent(
                    134, "$logBuilder"
                )
            )
            val buType =
                if (matchRoomInfo!!.rtcEngineType == RtcEngineType.MEDIA_SOUP) 50 else 10
            RtcReporter.reportQuality(
                buType,
                matchRoomInfo!!.roomNumber!!,
                capturedFrameRate,
                localRenderedFrameRate,
                encodedFrameRate,
                sentFrameRate,
                receivedFrameRate,
                decodedFrameRate,
                remoteRenderedFrameRate,
                droppedFrameRate
            )
        }
        // Candidate pairs are sent for RtcEngineWrapper whether or not any stats were logged.
        val mediaEngine = rtcEngine?.mediaEngine
        if (mediaEngine is RtcEngineWrapper) {
            mediaEngine.sendCandidatePairs()
        }
        localVideoStatsList.clear()
        remoteVideoStatsList.clear()
    }

    private fun clearSubscriptions() {
        synchronized(subscriptions) {
            SubscriptionUtils.unsubscribeAll(subscriptions)
            subscriptions.clear()
        }
    }

    /**
     * Samples arrive only while matched; logVideoStats empties both lists.
     */
    override fun onLocalVideoStats(localVideoStats: LocalVideoStats) {
        if (isMatched) {
            localVideoStatsList.add(localVideoStats)
        }
    }

    override fun onRemoteVideoStats(remoteVideoStats: RemoteVideoStats) {
        if (isMatched) {
            remoteVideoStatsList.add(remoteVideoStats)
        }
    }

    /**
     * A join on any other channel is logged and ignored; the match channel adds state 5 to its
     * room.
     */
    override fun onUserJoined(channel: String, uid: String, elapsed: Int) {
        if (channel != matchRoomInfo?.roomNumber) {
            LogManager.error(
                TAG,
                "onJoinChannelSuccess -> invalid roomNumber($channel) and should be(${matchRoomInfo?.roomNumber})"
            )
            return
        }
        addRoomState(channel, 5)
    }

    /**
     * Only the matched partner's uid passes; it adds state 12.
     */
    override fun onRemoteJoined(
        uid: String,
        width: Int,
        height: Int,
        elapsed: Int
    ) {
        if (uid != matchRoomInfo?.matchUserId) {
            LogManager.error(
                TAG,
                "onFirstRemoteVideoDecoded -> invalid uid($uid) and should be(${matchRoomInfo?.matchUserId})"
            )
            return
        }
        addRoomState(matchRoomInfo!!.roomNumber!!, 12)
    }

    /**
     * Posts a MuteAudioEvent with the muted flag for the current room and partner.
     */
    override fun onRemoteVideoMuted(uid: String, muted: Boolean) {
        if (uid != matchRoomInfo?.matchUserId) {
            LogManager.error(
                TAG,
                "onUserMuteAudio-> invalid uid($uid) and should be(${matchRoomInfo?.matchUserId})"
            )
            return
        }
        EventBus.getDefault().post(
            MuteAudioEvent(
                matchRoomInfo!!.roomNumber!!,
                matchRoomInfo!!.matchUserId!!,
                muted
            )
        )
    }

    /**
     * Only the partner's uid passes; it adds state 7.
     */
    override fun onRemoteVolume(uid: String, elapsed: Int) {
        if (uid != matchRoomInfo?.matchUserId) {
            LogManager.error(
                TAG,
                "onUserJoined -> invalid uid($uid) and should be(${matchRoomInfo?.matchUserId})"
            )
            return
        }
        addRoomState(matchRoomInfo!!.roomNumber!!, 7)
    }

    /**
     * Only the partner's uid passes; it adds state 8.
     */
    override fun onRemoteSpeaking(uid: String, reason: Int) {
        if (uid != matchRoomInfo?.matchUserId) {
            LogManager.error(
                TAG,
                "onUserOffline -> invalid uid($uid) and should be(${matchRoomInfo?.matchUserId})"
            )
            return
        }
        addRoomState(matchRoomInfo!!.roomNumber!!, 8)
    }

    override fun onReset() {

    }

    override fun onRecordingFile(
        channel: String,
        uid: String,
        filePath: String,
        fileType: Int,
        avSyncType: Int,
        errorCode: Int
    ) {
        // Snapshot files come back here. They are ignored unless they belong to the current room,
        // have error code 0 and arrive while matched, and they are routed by a substring of their
        // path.
        if (channel != matchRoomInfo?.roomNumber || errorCode != 0 || !isMatched) {
            return
        }
        if (filePath.contains("face_detection")) {
            //检测人脸图片并上传
            detectFaceImage(filePath)
        } else if (filePath.contains("porn_check")) {
            // The classifier's verdict comes back through onResult in createDranoRexRunner.
            dranoRexRunner?.classifyFile(filePath)
        }
    }

    override fun onError(error: Int) {
        // Logs the engine error code as event 120 only while matched.
        if (isMatched) {
            MatchEventManager.appendEvent(
                matchRoomInfo!!.roomNumber!!,
                MatchEvent(120, "err($error)")
            )
        }
    }

    //向房间添加状态,空闲时忽略
    fun addRoomState(roomNumber: String, state: Int) {
        // Matching and matched both pass; a room number missing from the cache is skipped without
        // a log.
        if (!isIdle) {
            roomCache[roomNumber]?.hasEvent(state)
        } else {
            LogManager.error(
                TAG,
                "addRoomState failed -> roomNumber($roomNumber) state($state) mMatchState($matchState)"
            )
        }
    }

    //处理色情检测结果
    private fun handlePrivateModeChange(isPrivateMode: Boolean) {
        // Ignored after the chat ends. A positive verdict turns off random matching and the match
        // worker on the account and adds state 13 to the room; a negative one resumes sampling.
        if (!isMatched) {
            return
        }
        if (isPrivateMode) {
            AccountManager.setRandomMatchEnabled(false)
            AccountManager.setMatchWorker(false)
            addRoomState(matchRoomInfo!!.roomNumber!!, 13)
        } else {
            startCheckPornJob()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAppKilledEvent(event: AppKilledEvent) {
        // Runs on the main thread and adds event 999 to the current room, if there is one.
        LogManager.info(TAG, "receive AppKilledEvent")
        matchRoomInfo?.roomNumber?.let { MatchEventManager.addEvent(it, 999) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveOnBackgroundEvent(event: OnBackgroundEvent) {
        // Matching stops and the listener is told; idle posts FinishMatchingEvent; a matched chat
        // goes on unchanged.
        LogManager.info(TAG, "receive OnBackgroundEvent")
        if (isMatching) {
            stopMatch()
            listener?.onMatchStopped("App on background")
        } else if (isIdle) {
            //通知结束匹配
            EventBus.getDefault().post(FinishMatchingEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun receiveChannelMessage(event: ChannelMessage) {
        // Runs on the poster's thread. Only messages for the current room, with a face-data type
        // and from the matched partner, go further.
        if (event.channelName != matchRoomInfo?.roomNumber) {
            LogManager.error(
                TAG,
                "receiveChannelMessage -> invalid roomNumber(${event.channelName}) and should be(${matchRoomInfo?.roomNumber})"
            )
            return
        }
        try {
            val trace = JSONObject(event.content)
            if (trace.has("type")) {
                val type = trace.getString("type")
                if (type == "hasFaceData" || type == "noFaceData") {
                    val result = JsonUtils.fromJson(event.content, FaceDataMessage::class.java)
                    if (result != null) {
                        if (result.user.userId != matchRoomInfo?.matchUserId) {
                            return
                        }
                        //只处理比上一条更新的消息
                        var canUpdate = false
                        // With the last time at 1000, a message at 900 is dropped and one at 1200
                        // is taken and stored; a time of 0 is taken without changing the stored
                        // value.
                        if (result.createdTime != 0L) {
                            if (result.createdTime > lastFaceDataTime) {
                                lastFaceDataTime = result.createdTime
                                canUpdate = true
                            }
                        } else {
                            canUpdate = true
                        }
                        if (!canUpdate) {
                            return
                        }
                        // Stored so that event 116 can republish the partner's state when the chat
                        // starts.
                        hasFace = result.type == "hasFaceData"
                        lastPornography = result.pornography
                        EventBus.getDefault().post(FaceDataEvent(hasFace, lastPornography))
                    }
                }
            }
        } catch (e: JSONException) {
            LogManager.error(TAG, "receiveChannelMessage failed -> ${e.message}")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMatchEvent(event: MatchEvent) {
        // Runs on the main thread; events for any other room are ignored.
        LogManager.info(TAG, "receive MatchEvent -> $event")
        if (event.roomNumber != matchRoomInfo?.roomNumber) {
            return
        }
        when (event.event) {
            114 -> {
                // While still matching, the attempt is dropped and a new one begins.
                if (isMatching) {
                    startMatch()
                }
            }

            116 -> {
                if (isMatching) {
                    // Entering the chat starts the timer and lastFaceRateTime here. It also
                    // records the first face node with the current state and begins sampling
                    // through createDranoRexRunner.
                    setMatchState(MatchState.STATE_MATCHED)
                    chatTimer = StopWatch().start()
                    lastFaceRateTime = System.currentTimeMillis()
                    // Uses validMatchId, or the room's own match id if the startRandomMatch
                    // response has not arrived yet.
                    reportMatched()
                    addFaceDetectionNode()
                    EventBus.getDefault().post(
                        FaceDataEvent(
                            hasFace,
                            lastPornography
                        )
                    )
                    createDranoRexRunner()
                }
            }

            119 -> {
                // Ends the chat timer so elapsed time stays fixed, and logs stats inside try. A
                // LOCAL_PORN reason stops without a face report. Otherwise a 0f rate continues
                // only when RuntimeFlags is enabled, or else shows a toast and stops; any other
                // rate goes straight into the next attempt.
                if (isMatched) {
                    chatTimer?.end()
                    try {
                        logVideoStats()
                    } catch (e: Exception) {
                        LogManager.error(TAG, "logVideoStats failed -> ${e.message}")
                    }
                    if (event.extra == MatchRoom.Companion.EndReason.LOCAL_PORN.toString()) {
                        stopMatch()
                        listener?.onMatchStopped("local porn")
                    } else if (uploadFaceDetectionStats() == 0f) {
                        if (RuntimeFlags.isEnabled()) {
                            startMatch()
                        } else {
                            ResourceHelper.showToast(
                                R.string.toast_local_camera_err
                            )
                            stopMatch()
                            listener?.onMatchStopped("showFaceRate is zero")
                        }
                    } else {
                        startMatch()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun receiveMatchRoomMessage(matchRoom: MatchRoomInfo) {
        // Runs on the poster's thread through the same checks as the API path, so duplicate or
        // late rooms are rejected there.
        LogManager.info(TAG, "receive MatchRoomMessage -> $matchRoom")
        handleMatchRoom(matchRoom)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun receiveNewCallEvent(event: NewCallEvent) {
        LogManager.info(TAG, "receive NewCallEvent")
        // Only while matched: appends event 119 with the call reason, stops the chat timer and
        // reports face stats. The state is not changed here.
        if (!isMatched) {
            return
        }
        MatchEventManager.appendEvent(
            matchRoomInfo!!.roomNumber!!,
            MatchEvent(119, "reason(${MatchRoom.Companion.EndReason.RECEIVE_1V1_CALL})")
        )
        chatTimer?.end()
        uploadFaceDetectionStats()
    }

}
