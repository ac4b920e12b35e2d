/*
 * Plays one audio URI with a MediaPlayer that lives on a dedicated HandlerThread. Public calls
 * such as start, pause and stop only queue a message code, and PlayerHandler runs the matching
 * internal method on that thread, so player calls stay in queue order. URIs with file, content or
 * android.resource schemes are prepared directly. Other URIs are first downloaded into the audio
 * directory and then prepared again from the saved file. Listener callbacks are posted to the main
 * thread, and stop sets isStopped so that late download or prepared events are ignored.
 */
package me.vidu.mobile.utils.audio.player

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.logger.LogManager
import app.storage.FileManager
import app.util.FileUtil
import app.util.MainThreadExecutor
import app.util.NumberUtil
import app.util.ResourceHelper
import app.util.StopWatch
import audio.AudioPlayParams
import com.solrinix.aar.task.TaskUtil
import task.TaskScope
import download.DownloadNotifierStub
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.UUID
import me.vidu.mobile.bean.download.DownloadTask
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers

class AudioPlayer(
    val tag: String = "AudioPlayer"
) {

    /**
     * Must be set before prepare. Most internal methods read it with !!, so clearing it while
     * playback is active makes them throw.
     */
    var params: AudioPlayParams? = null
    private var mediaPlayer: MediaPlayer? = null
    private var handler: PlayerHandler? = null
    private var progressJob: Job? = null
    /**
     * Starts true. prepare sets it to false and stop sets it to true, and the download and
     * prepared callbacks return early while it is true.
     */
    private var isStopped = true

    /**
     * Holds the progress ticker jobs. releaseInternal closes this scope and installs a fresh one,
     * so a later playback can start a ticker again.
     */
    private var scope = TaskScope(SupervisorJob().plus(Dispatchers.IO))

    /**
     * Download tasks are added in prepareInternal and cancelled in releaseInternal, possibly on
     * different threads. Iteration still needs the explicit synchronized block.
     */
    private val downloadTaskList: MutableList<DownloadTask> =
        Collections.synchronizedList(ArrayList<DownloadTask>())

    /**
     * 若需要更新UI, 可以在该接口中处理
     * PS. 该接口代码是在子线程中执行, 因此需要通过Handler进行处理.
     */
    private fun notifyError(msg: String?) {
        MainThreadExecutor.post { params?.listener?.onError(msg) }
    }

    /**
     * 若需要更新UI, 可以在该接口中处理
     * PS. 该接口代码是在子线程中执行, 因此需要通过[android.os.Handler]进行处理.
     */
    private fun notifyPlayingChanged(playing: Boolean, reason: PlayingChangedReason) {
        MainThreadExecutor.post { params?.listener?.onPlayingChanged(playing, reason) }
    }

    /**
     * 若需要更新UI, 可以在该接口中处理
     * PS. 该接口代码是在子线程中执行, 因此需要通过[android.os.Handler]进行处理.
     */
    private fun notifyPrepared() {
        MainThreadExecutor.post { params?.listener?.onPrepared() }
    }

    /**
     * 若需要更新UI, 可以在该接口中处理
     * PS. 该接口代码是在子线程中执行, 因此需要通过[android.os.Handler]进行处理.
     */
    private fun notifyProgress(progress: Float) {
        MainThreadExecutor.post {
            params?.listener?.onProgress(progress)
        }
    }

    /**
     * Runs on the handler thread. For example, a position of 1234 ms in a 5000 ms track gives
     * 0.2468 before it is rounded to two places.
     */
    private fun notifyProgressInternal() {
        val player = mediaPlayer ?: return
        if (!player.isPlaying) {
            return
        }

        val duration: Int = player.duration

        // A non-positive duration would make the division yield Infinity or NaN, so no progress is
        // sent.
        if (duration <= 0) {
            LogManager.error(tag, "notifyProgressInternal failed -> duration<=0")
            return
        }

        notifyProgress(
            NumberUtil.roundFloat(
                player.currentPosition * 1f / duration, 2
            )
        )
    }

    /**
     * 通过Handler在播放线程中通知一次播放进度
     */
    fun notifyProgressTick() {
        // Called by the ticker on Dispatchers.Default. It moves the MediaPlayer reads onto the
        // handler thread.
        sendHandlerMessage(WHAT_NOTIFY_PROGRESS)
    }

    /**
     * 若需要更新UI, 可以在该接口中处理
     * PS. 该接口代码是在子线程中执行, 因此需要通过[android.os.Handler]进行处理.
     */
    private fun notifyIdle() {
        MainThreadExecutor.post { params?.listener?.onIdle() }
    }

    fun pause() {
        LogManager.info(tag, "pause")
        sendHandlerMessage(WHAT_PAUSE)
    }

    /**
     * Cancels the ticker so that no progress is reported while paused.
     */
    private fun pauseInternal() {
        mediaPlayer?.pause()
        cancelNotifyProgressJob()
        notifyPlayingChanged(playing = false, PlayingChangedReason.PAUSE)
    }

    /**
     * Throws if params or its uri is null, but a missing scheme is only logged. Errors thrown by
     * prepareInternal are caught here and passed to the listener on the calling thread.
     */
    fun prepare() {
        if (params == null) {
            throw NullPointerException("mParams should not be null")
        }

        val uri: Uri = params!!.uri ?: throw NullPointerException("uri should not be null")

        val scheme: String? = uri.scheme

        if (scheme.isNullOrEmpty()) {
            LogManager.error(tag, "prepare failed -> the scheme of URI is null")
            return
        }

        isStopped = false

        try {
            prepareInternal(uri, scheme)
        } catch (e: Exception) {
            LogManager.error(tag, "prepareInternal failed -> ${e.message}")
            params?.listener?.onError(e.message)
        }
    }

    private fun prepareInternal(uri: Uri, uriScheme: String?) {
        when (uriScheme) {
            "file", "content", "android.resource" -> {
                // The thread is created once and reused until releaseInternal quits its looper and
                // clears handler.
                if (handler == null) {
                    val thread = HandlerThread(tag, Thread.MAX_PRIORITY)
                    thread.start()
                    handler = PlayerHandler(this, thread.looper)
                }

                // initPlayer runs on the handler thread, so the blocking prepare does not stall
                // the caller.
                sendHandlerMessage(WHAT_PREPARE)
            }

            else -> {
                // 远程音频先下载到本地, 下载完成后再以本地文件播放
                val segments: List<String> = uri.pathSegments
                // last() throws on a URI with no path segments. prepare catches that error and
                // reports it.
                val fileName = segments.last()

                // Any existing file at this path is deleted asynchronously before the download
                // starts.
                val path = FileManager.audioDir.absolutePath + "/" + fileName

                FileUtil.deletePathAsync(path, false)

                val downloadTask = DownloadTask()
                    .setId(UUID.randomUUID().toString())
                    .setDownloadUrl("${uri.scheme?.let { "$it:" }}" + uri.schemeSpecificPart)
                    .setSavePath(path)
                    .setListener(object : DownloadNotifierStub() {
                        // Download errors reach the listener unless stop has already been called.
                        override fun notifyStatus(aBoolean: Boolean, errorMsg: String?) {
                            if (isStopped) {
                                return
                            }
                            notifyError(errorMsg)
                        }

                        override fun onFailure(savePath: String) {
                            if (isStopped) {
                                return
                            }
                            params?.setLocalUri(Uri.parse("file://$savePath"))
                            prepare()
                        }
                    })

                // Kept so that releaseInternal can cancel downloads that are still running.
                downloadTaskList.add(downloadTask)

                downloadTask.start()
            }
        }
    }

    /**
     * Runs on the handler thread, or directly on the caller when no thread exists yet. Player
     * listeners are cleared before stop and release so that no callback reaches a freed player.
     * The handler is dropped last.
     */
    private fun releaseInternal() {
        val timer = StopWatch().start()

        cancelNotifyProgressJob()
        scope.close()
        scope = TaskScope(SupervisorJob().plus(Dispatchers.IO))

        mediaPlayer?.let {
            it.setOnPreparedListener(null)
            it.setOnErrorListener(null)

            it.stop()
            it.reset()
            it.release()
        }

        mediaPlayer = null

        synchronized(downloadTaskList) {
            downloadTaskList.forEach {
                it.cancel()
            }
            downloadTaskList.clear()
        }

        handler?.let {
            // Drops messages that are still queued. quitSafely lets already due messages finish,
            // then ends the thread.
            it.removeCallbacksAndMessages(null)
            it.looper.quitSafely()
        }

        handler = null

        LogManager.info(tag, "release took ${timer.end()}ms")
    }

    /**
     * With a handler, the release is queued behind messages that were already sent, so those still
     * run first.
     */
    fun stop() {
        isStopped = true
        if (handler == null) {
            releaseInternal()
        } else {
            sendHandlerMessage(WHAT_RELEASE)
        }
    }

    private fun cancelNotifyProgressJob() {
        if (progressJob != null) {
            LogManager.info(tag, "cancelNotifyProgressJob")
            progressJob?.let { it.cancel() }
            progressJob = null
        }
    }

    /**
     * Does nothing when handler is null, which is the case before a local prepare and after a
     * release.
     */
    private fun sendHandlerMessage(what: Int) {
        handler?.sendEmptyMessage(what)
    }

    @Throws(IOException::class)
    private fun initPlayer() {
        LogManager.info(tag, "initPlayer -> $params")

        val mediaPlayer = MediaPlayer()
        mediaPlayer.isLooping = params!!.isLooping

        // 当MediaPlayer对象准备就绪时，调用OnPreparedListener接口的onPrepared()方法。进而调用成员函数start()，以启动播放
        mediaPlayer.setOnPreparedListener {
            if (isStopped) {
                return@setOnPreparedListener
            }
            LogManager.info(tag, "onPrepared")
            start()
            notifyPrepared()
        }

        mediaPlayer.setOnCompletionListener {
            LogManager.info(tag, "onCompleted")
            notifyPlayingChanged(playing = false, PlayingChangedReason.COMPLETED)
            notifyIdle()
            cancelNotifyProgressJob()
            // Releasing here nulls the field. Later start, pause or toggle calls then do nothing
            // until prepare runs again.
            if (!params!!.isLooping && params!!.isReleaseOnComplete) {
                mediaPlayer.release()
                this@AudioPlayer.mediaPlayer = null
            }
        }

        // Returning false means the completion listener also runs, which sends a second
        // playing-changed event and an idle event.
        mediaPlayer.setOnErrorListener { _, what, extra ->
            LogManager.error(tag, "onError -> uri(${params!!.uri!!}) what($what) extra($extra)")
            notifyError("what($what) extra($extra)")
            notifyPlayingChanged(playing = false, PlayingChangedReason.ERROR)
            cancelNotifyProgressJob()
            // 返回false, 则调用OnCompletionListener.onComplete()方法; 返回true, 则不调用
            false
        }

        try {
            mediaPlayer.setDataSource(ResourceHelper.getContext(),
                params!!.uri!!)
            // Blocks the handler thread. If it throws, the player is released, the field is not
            // set and handleMessage reports the error.
            mediaPlayer.prepare()
        } catch (e: Exception) {
            mediaPlayer.release()
            throw e
        }

        // An earlier player is released only after the new one has prepared, so a failed prepare
        // keeps the previous player.
        this.mediaPlayer?.release()
        this.mediaPlayer = mediaPlayer
    }

    private fun startInternal() {
        // Does nothing before a successful prepare or after the player was released on completion.
        val player = mediaPlayer ?: return
        player.start()

        // The ticker only runs when params enables progress. It is cancelled on pause, completion,
        // error and release.
        if (params!!.isProgressEnabled) {
            startNotifyProgressJob()
        }

        notifyPlayingChanged(playing = true, PlayingChangedReason.START)
    }

    fun start() {
        LogManager.info(tag, "start")
        sendHandlerMessage(WHAT_START)
    }

    private fun startNotifyProgressJob() {
        LogManager.info(tag, "startNotifyProgressJob")
        // 每隔100毫秒通知一次进度
        progressJob = TaskUtil.fixed(100,
            onTick = { notifyProgressTick() },
            onTickContext = Dispatchers.Default,
            scope = scope)
    }

    fun startOrPause() {
        LogManager.info(tag, "startOrPause")
        sendHandlerMessage(WHAT_START_OR_PAUSE)
    }

    private fun togglePlayPause() {
        val player = mediaPlayer
        when {
            // Without a player the toggle is ignored.
            player == null -> {}
            player.isPlaying -> pauseInternal()
            else -> startInternal()
        }
    }

    /**
     * Holds the player weakly so that the looper thread does not keep the AudioPlayer alive.
     */
    private class PlayerHandler(
        player: AudioPlayer,
        looper: Looper
    ) : Handler(looper) {

        private val playerRef = WeakReference(player)

        override fun handleMessage(msg: Message) {
            val player: AudioPlayer? = playerRef.get()

            if (msg.what != WHAT_PREPARE && player == null) {
                LogManager.error("PlayerHandler", "handleMessage failed -> Player is null")
                return
            }

            // Failures from every action are logged, but only a failed PREPARE reaches the
            // listener through notifyError.
            try {
                when (msg.what) {
                    WHAT_PREPARE -> player?.initPlayer()
                    WHAT_START -> player?.startInternal()
                    WHAT_PAUSE -> player?.pauseInternal()
                    WHAT_START_OR_PAUSE -> player?.togglePlayPause()
                    WHAT_NOTIFY_PROGRESS -> player?.notifyProgressInternal()
                    WHAT_RELEASE -> player?.releaseInternal()
                }
            } catch (e: Exception) {
                LogManager.error(player?.tag ?: "PlayerHandler",
                    "handleMessage(${msg.what}) failed -> ${e.message}")
                if (msg.what == WHAT_PREPARE) {
                    player?.notifyError(e.message)
                }
            }
        }
    }

    companion object {
        /**
         * Message codes sent through sendHandlerMessage. Their values only need to be distinct.
         */
        private const val WHAT_PREPARE = 0
        private const val WHAT_START = 1
        private const val WHAT_PAUSE = 2
        private const val WHAT_START_OR_PAUSE = 3
        private const val WHAT_NOTIFY_PROGRESS = 4
        private const val WHAT_RELEASE = 5
    }
}
