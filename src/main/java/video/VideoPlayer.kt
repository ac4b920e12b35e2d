package video

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.l1_2
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.c_2
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.y0_2
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import k5.m0_2
import app.logger.LogManager
import s4.h0_2
import s4.t_2
import app.storage.FileManager
import app.util.DeviceUtil
import app.util.ResourceHelper
import app.util.StopWatch
import app.util.VideoUtil

class VideoPlayer {
    companion object {
        private const val TAG = "VideoPlayer"
    }

    private var params: VideoPlayerParams? = null
    /**
     * Null before start and after release.
     */
    private var player: k_2? = null

    private var httpDataSourceFactory: c_2.a_2? = null
    private var defaultDataSourceFactory: com.google.android.exoplayer2.upstream.d_2.b_2? = null
    private var cacheDataSourceFactory: com.google.android.exoplayer2.upstream.cache.a_2.c_2? = null
    private var rawDataSourceFactory: com.google.android.exoplayer2.upstream.a_2.a_3? = null

    /**
     * Copy-on-write lets a listener add another listener during a notification without
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<VideoPlayerListener>()

    private val playerListener = object : l1_2.d_2 {
        override fun H(error: PlaybackException) {
            LogManager.error(TAG, "onPlayerError -> ${error.message}")
            notifyErrorListeners(error.message)
        }

        override fun K(playbackState: Int) {
            LogManager.info(TAG, "onPlaybackStateChanged -> state($playbackState)")
            // States map to listener pairs. 2 gives (1,1). 3 gives (1,2), plus (3,2) when
            // player.n() is true. 4 gives (3,1) unless looping.
            when (playbackState) {
                // buffering
                2 -> {
                    notifyStateChangedListeners(1, 1)
                }
                // ended
                4 -> {
                    notifyCompletedListeners()
                    // When looping, the player seeks to 0 instead of reporting (3,1). Completion
                    // listeners still fire on every pass.
                    if (!params!!.loopPlay) {
                        notifyStateChangedListeners(3, 1)
                    } else {
                        player?.g(0)
                    }
                }
                // ready
                3 -> {
                    notifyPreparedListeners()
                    notifyStateChangedListeners(1, 2)

                    if (player?.n() == true) {
                        notifyStateChangedListeners(3, 2)
                    }
                }
            }
        }

        override fun f0() {
            LogManager.info(TAG, "onRenderedFirstFrame")
            notifyStateChangedListeners(2, 2)
        }
    }

    private fun getFileName(url: String): String? {
        // The text after the last slash, e.g. "a/b/c.mp4" gives "c.mp4".
        return if (url.isEmpty()) null else url.substring(url.lastIndexOf("/") + 1)
    }

    /**
     * The text after the last dot anywhere in the url, e.g. "x.com/v.m3u8" gives "m3u8".
     */
    private fun getExtension(url: String): String? {
        if (url.isEmpty()) return null
        val index = url.lastIndexOf(".")
        return if (index == -1) null else url.substring(index + 1)
    }

    private fun initPlayer() {
        LogManager.info(TAG, "initPlayer -> (${params}} ")

        val context = ResourceHelper.getContext()!!
        player = k_2.b_2(context).e()

        var url: Uri? = null
        try {
            url = Uri.parse(params!!.url)
        } catch (e: Exception) {
            LogManager.error(TAG, "initPlayer failed -> ${e.message}")
        }

        // Returns before any data source or media source is built.
        if (url == null) return

        // The extension is needed by createMediaSource, which passes it to m0_2.n0 to pick the
        // content type.
        val extension = getExtension(params!!.url!!)
        if (extension == null || extension.isEmpty()) {
            LogManager.error(TAG, "initPlayer failed -> extension is empty")
            return
        }

        // initDataSourceFactory
        initDataSourceFactories(context)

        // createMediaSource
        val mediaSource = createMediaSource(url, extension)

        // bindVideoView
        (params!!.container as StyledPlayerView).setPlayer(player)

        // playerListener is attached before the media source and play flag are set.
        player?.run {
            D(playerListener)
            b(mediaSource)
            A(params!!.playWhenReady)
            a()
        }
    }

    /**
     * Each branch creates at most one upstream factory and keeps it for later calls. A later url
     * of another kind leaves earlier factories in place.
     */
    private fun initDataSourceFactories(context: Context) {
        val userAgent = m0_2.k0(context, DeviceUtil.getPackageName())

        when {
            VideoUtil.isNetworkUrl(params!!.url!!) -> {
                if (defaultDataSourceFactory == null) {
                    defaultDataSourceFactory =
                        com.google.android.exoplayer2.upstream.d_2.b_2()
                            .apply { c(userAgent) }
                }
            }
            // Urls under the resource base uri go through RawResourceDataSource, opened here once.
            params!!.url!!.startsWith(FileManager.getResourceBaseUri()) -> {
                if (rawDataSourceFactory == null) {
                    val uri: Uri =
                        RawResourceDataSource.buildRawResourceUri(params!!.url!!.toInt())
                    val dataSpec = com.google.android.exoplayer2.upstream.b_2(uri)
                    val rawResourceDataSource = RawResourceDataSource(context)
                    try {
                        rawResourceDataSource.b(dataSpec)
                    } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
                        LogManager.error(TAG, "rawResourceDataSource.open failed -> ${e.message}")
                    }


                    // The factory always returns this one opened instance.
                    rawDataSourceFactory = com.google.android.exoplayer2.upstream.a_2.a_3 {
                        rawResourceDataSource
                    }
                }
            }
            else -> {
                if (httpDataSourceFactory == null) {
                    httpDataSourceFactory = c_2.a_2(context)
                }
            }
        }

        // Built once, only when caching is requested. 5242880 = 5 * 1024 * 1024.
        if (params!!.playWithCache && cacheDataSourceFactory == null) {
            val cache = ExoCacheManager.getCache()
            val fileDataSourceFactory = CacheDataSink.a_2()
            fileDataSourceFactory.b(cache)
            fileDataSourceFactory.c(5242880L)
            cacheDataSourceFactory =
                com.google.android.exoplayer2.upstream.cache.a_2.c_2()

            // The upstream is picked in the same order as createMediaSource's fallback.
            val upstreamDataSourceFactory = defaultDataSourceFactory
                ?: httpDataSourceFactory ?: rawDataSourceFactory
            cacheDataSourceFactory?.run {
                d(cache)
                h(upstreamDataSourceFactory)
                e(FileDataSource.b_2())
                f(fileDataSourceFactory)
                g(3)
            }
        }
    }

    private fun createMediaSource(url: Uri, extension: String): t_2 {
        // The cache factory wins when present. Otherwise the order is default, http, raw.
        val dataSourceFactory = cacheDataSourceFactory
            ?: defaultDataSourceFactory
            ?: httpDataSourceFactory
            ?: rawDataSourceFactory

        val title = getFileName(params!!.url!!)

        val mediaSource: s4.a_2
        // Type 2 selects HLS with an explicit MIME type. Any other type goes through h0_2.
        val contentType = m0_2.n0(url, extension)
        mediaSource = when (contentType) {
            // HLS
            2 -> {
                // Not null here, because every branch of initDataSourceFactories leaves at least
                // one factory set.
                HlsMediaSource
                    .Factory(dataSourceFactory!!)
                    .a(
                        y0_2.c_2().f(url)
                            .d("application/x-mpegURL")
                            .b(title)
                            .a()
                    )
            }
            else -> {
                h0_2
                    .b_2(dataSourceFactory!!)
                    .b(
                        y0_2.c_2().f(url)
                            .b(title)
                            .a()
                    )
            }
        }
        return mediaSource
    }

    private fun clearListeners() {
        listeners.clear()
    }

    private fun notifyPreparedListeners() {
        listeners.forEach {
            it.onPrepared()
        }
    }

    private fun notifyStateChangedListeners(newState: Int, oldState: Int) {
        listeners.forEach {
            it.onStateChanged(newState, oldState)
        }
    }

    private fun notifyErrorListeners(msg: String?) {
        listeners.forEach {
            it.onError(msg)
        }
    }

    private fun notifyCompletedListeners() {
        listeners.forEach {
            it.onCompleted()
        }
    }

    /**
     * 添加监听
     */
    fun addListener(listener: VideoPlayerListener) {
        // Duplicates are ignored, so each listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 准备就绪
     */
    fun start() {
        // setParams must be called first.
        Objects.requireNonNull(params, "mParams should not be null")
        initPlayer()
    }

    /**
     * 释放资源
     */
    fun release() {
        val stopWatch = StopWatch().start()
        player?.run {
            // playerListener is detached before stop and release.
            u(playerListener)
            stop()
            release()
        }
        player = null
        // Listeners are dropped too, so callers must add them again before the next start.
        clearListeners()
        LogManager.info(
            TAG,
            "release took ${stopWatch.end2()}ms"
        )
    }

    /**
     * 设置播放参数
     * @param params 播放参数
     */
    fun setParams(params: VideoPlayerParams) {
        // An empty url throws NullPointerException, the same as a null one.
        if (params.url.isNullOrEmpty()) {
            throw NullPointerException("url should not be null")
        }
        // The container is required because initPlayer casts it to StyledPlayerView.
        Objects.requireNonNull(params.container, "container should not be null")
        this.params = params
    }
}
