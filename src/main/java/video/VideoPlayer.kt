/*
 * Plays one url in a StyledPlayerView through ExoPlayer and reports playback events to
 * VideoPlayerListener objects. setParams must come before start. start builds the player and picks
 * an upstream data source factory from the url kind: network, raw resource or other. It can wrap
 * that factory in a CacheDataSource backed by ExoCacheManager, then creates an HLS or progressive
 * media source and prepares it. Player callbacks become onPrepared, onError, onCompleted and
 * integer onStateChanged pairs. release stops and frees the player and drops every factory and
 * listener, so a later start rebuilds all of them.
 */
package video

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.util.Util
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import app.logger.LogManager
import app.storage.FileManager
import app.util.DeviceUtil
import app.util.ResourceHelper
import app.util.StopWatch
import app.util.VideoUtil

class VideoPlayer {
    companion object {
        private const val TAG = "VideoPlayer"
    }

    /**
     * Set by setParams and read with !! throughout, so start and every player callback rely on
     * setParams having run first.
     */
    private var params: VideoPlayerParams? = null
    private var player: ExoPlayer? = null

    /**
     * Holds a DefaultDataSource.Factory, created only for urls that are neither network urls nor
     * resource urls.
     */
    private var httpDataSourceFactory: DefaultDataSource.Factory? = null
    /**
     * Holds a DefaultHttpDataSource.Factory carrying the app user agent, created for network urls.
     */
    private var defaultDataSourceFactory: DefaultHttpDataSource.Factory? = null
    /**
     * Built only when playWithCache is set. While it exists, createMediaSource prefers it over
     * every other factory.
     */
    private var cacheDataSourceFactory: CacheDataSource.Factory? = null
    private var rawDataSourceFactory: DataSource.Factory? = null

    /**
     * A copy-on-write list, so the notify loops iterate a snapshot and are not disturbed by
     * addListener or clear during a callback.
     */
    private val listeners = CopyOnWriteArrayList<VideoPlayerListener>()

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            LogManager.error(TAG, "onPlayerError -> ${error.message}")
            notifyErrorListeners(error.message)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            LogManager.info(TAG, "onPlaybackStateChanged -> state($playbackState)")
            // States map to listener pairs. 2 gives (1,1). 3 gives (1,2), plus (3,2) when
            // playWhenReady is set. 4 gives (3,1) unless looping.
            when (playbackState) {
                // buffering
                2 -> {
                    notifyStateChangedListeners(1, 1)
                }
                // ended
                4 -> {
                    notifyCompletedListeners()
                    // With loopPlay, each end still fires onCompleted but then seeks back to 0
                    // instead of reporting (3,1).
                    if (!params!!.loopPlay) {
                        notifyStateChangedListeners(3, 1)
                    } else {
                        player?.seekTo(0)
                    }
                }
                // ready
                3 -> {
                    notifyPreparedListeners()
                    notifyStateChangedListeners(1, 2)

                    // playWhenReady is read at the moment the player becomes ready, so a player
                    // prepared paused reports only (1,2).
                    if (player?.playWhenReady == true) {
                        notifyStateChangedListeners(3, 2)
                    }
                }
            }
        }

        override fun onRenderedFirstFrame() {
            LogManager.info(TAG, "onRenderedFirstFrame")
            // (2,2) comes only from the first rendered frame, separately from the playback state
            // pairs above.
            notifyStateChangedListeners(2, 2)
        }
    }

    /**
     * Returns the text after the last '/'. For example, "a/b/v.mp4?x=1" gives "v.mp4?x=1". With no
     * '/', the index is -1 + 1 = 0 and the whole url comes back.
     */
    private fun getFileName(url: String): String? {
        return if (url.isEmpty()) null else url.substring(url.lastIndexOf("/") + 1)
    }

    /**
     * The text after the last dot in the url before any query or fragment, e.g. "x.com/v.m3u8?a=1" gives "m3u8".
     */
    private fun getExtension(url: String): String? {
        if (url.isEmpty()) return null
        val path = url.substringBefore('?').substringBefore('#')
        val index = path.lastIndexOf(".")
        return if (index == -1) null else path.substring(index + 1)
    }

    private fun initPlayer() {
        LogManager.info(TAG, "initPlayer -> (${params}} ")

        val context = ResourceHelper.getContext()!!
        player = ExoPlayer.Builder(context).build()

        var url: Uri? = null
        try {
            url = Uri.parse(params!!.url)
        } catch (e: Exception) {
            LogManager.error(TAG, "initPlayer failed -> ${e.message}")
        }

        if (url == null) return

        // The extension is needed by createMediaSource, which passes it to Util.inferContentType to pick the
        // content type.
        val extension = getExtension(params!!.url!!)
        // A url whose path ends in a dot, such as "v.", gives an empty extension and stops here
        // just like a missing one.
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

        // The listener is attached before setMediaSource and prepare, so the first state changes
        // reach the notify methods.
        player?.run {
            addListener(playerListener)
            setMediaSource(mediaSource)
            playWhenReady = params!!.playWhenReady
            prepare()
        }
    }

    /**
     * Each branch creates at most one upstream factory and keeps it for later calls. A later url
     * of another kind leaves earlier factories in place until release.
     */
    private fun initDataSourceFactories(context: Context) {
        // The user agent is applied only to the network factory.
        val userAgent = Util.getUserAgent(context, DeviceUtil.getAppPackage())

        when {
            VideoUtil.isNetworkUrl(params!!.url!!) -> {
                if (defaultDataSourceFactory == null) {
                    defaultDataSourceFactory =
                        DefaultHttpDataSource.Factory()
                            .apply { setUserAgent(userAgent) }
                }
            }
            // Urls under the resource base uri go through RawResourceDataSource, opened and closed here once.
            params!!.url!!.startsWith(FileManager.resourceBaseUri) -> {
                // The text after resourceBaseUri must parse as an integer resource id. For
                // example, the base followed by "42" builds the raw uri for id 42, and non-digits
                // make toInt throw NumberFormatException. A failed open is only logged, and the
                // factory is still created.
                if (rawDataSourceFactory == null) {
                    val uri: Uri =
                        RawResourceDataSource.buildRawResourceUri(
                            params!!.url!!.substring(FileManager.resourceBaseUri.length).toInt()
                        )
                    val dataSpec = DataSpec(uri)
                    val rawResourceDataSource = RawResourceDataSource(context)
                    try {
                        rawResourceDataSource.open(dataSpec)
                    } catch (e: RawResourceDataSource.RawResourceDataSourceException) {
                        LogManager.error(TAG, "rawResourceDataSource.open failed -> ${e.message}")
                    } finally {
                        rawResourceDataSource.close()
                    }


                    // The factory always returns this one instance, which the player opens again.
                    rawDataSourceFactory = DataSource.Factory {
                        rawResourceDataSource
                    }
                }
            }
            else -> {
                if (httpDataSourceFactory == null) {
                    httpDataSourceFactory = DefaultDataSource.Factory(context)
                }
            }
        }

        // The cache factory is built once, so a later start reuses it with its first upstream even
        // if the url kind has changed.
        if (params!!.playWithCache && cacheDataSourceFactory == null) {
            val cache = ExoCacheManager.getCache()
            val fileDataSourceFactory = CacheDataSink.Factory()
            fileDataSourceFactory.setCache(cache)
            // 5242880 = 5 * 1024 * 1024, so cache writes are split into fragments of at most 5
            // MiB.
            fileDataSourceFactory.setFragmentSize(5242880L)
            cacheDataSourceFactory =
                CacheDataSource.Factory()

            // The upstream is the first non-null of the network, default and raw factories, which
            // is the same fallback order createMediaSource uses after the cache.
            val upstreamDataSourceFactory = defaultDataSourceFactory
                ?: httpDataSourceFactory ?: rawDataSourceFactory
            cacheDataSourceFactory?.run {
                setCache(cache)
                setUpstreamDataSourceFactory(upstreamDataSourceFactory)
                setCacheReadDataSourceFactory(FileDataSource.Factory())
                setCacheWriteDataSinkFactory(fileDataSourceFactory)
                setFlags(3)
            }
        }
    }

    private fun createMediaSource(url: Uri, extension: String): MediaSource {
        // The cache factory wins whenever it exists. Otherwise the network, default and raw
        // factories are tried in that order.
        val dataSourceFactory = cacheDataSourceFactory
            ?: defaultDataSourceFactory
            ?: httpDataSourceFactory
            ?: rawDataSourceFactory

        // The file name part of the url becomes the media id of the MediaItem.
        val title = getFileName(params!!.url!!)

        val mediaSource: BaseMediaSource
        // Type 2 selects HLS with an explicit MIME type. Any other type goes through ProgressiveMediaSource.
        val contentType = Util.inferContentType(url, extension)
        mediaSource = when (contentType) {
            // HLS
            2 -> {
                HlsMediaSource
                    .Factory(dataSourceFactory!!)
                    .createMediaSource(
                        MediaItem.Builder().setUri(url)
                            .setMimeType("application/x-mpegURL")
                            .setMediaId(title ?: "")
                            .build()
                    )
            }
            else -> {
                ProgressiveMediaSource
                    .Factory(dataSourceFactory!!)
                    .createMediaSource(
                        MediaItem.Builder().setUri(url)
                            .setMediaId(title ?: "")
                            .build()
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

    /**
     * The pair is forwarded unchanged as (newState, oldState) to each listener in list order.
     */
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
        // contains compares with equals, so adding the same listener twice registers it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 准备就绪
     */
    fun start() {
        // Throws NullPointerException with this message when setParams was never called. Each call
        // builds a new ExoPlayer.
        Objects.requireNonNull(params, "mParams should not be null")
        initPlayer()
    }

    /**
     * 释放资源
     */
    fun release() {
        // The player listener is removed before stop and release, so teardown state changes are
        // not turned into listener callbacks. The shared cache from ExoCacheManager is left as is.
        val stopWatch = StopWatch().start()
        player?.run {
            removeListener(playerListener)
            stop()
            release()
        }
        player = null
        // Clearing every factory makes the next start build fresh ones for the new params.
        httpDataSourceFactory = null
        defaultDataSourceFactory = null
        cacheDataSourceFactory = null
        rawDataSourceFactory = null
        clearListeners()
        LogManager.info(
            TAG,
            "release took ${stopWatch.end()}ms"
        )
    }

    /**
     * 设置播放参数
     * @param params 播放参数
     */
    fun setParams(params: VideoPlayerParams) {
        // A null or empty url and a null container both throw NullPointerException. The params
        // object is stored by reference, not copied.
        if (params.url.isNullOrEmpty()) {
            throw NullPointerException("url should not be null")
        }
        Objects.requireNonNull(params.container, "container should not be null")
        this.params = params
    }
}
