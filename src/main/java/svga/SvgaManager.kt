package svga

import app.logger.LogManager
import app.util.ResourceHelper
import app.util.StopWatch
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.ref.WeakReference
import java.net.URL
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads SVGA animations through one shared, weakly held SVGAParser. playFromAssets caches decoded
 * entities by asset path and merges concurrent requests. The first caller for a path starts the
 * decode, and later callers queue in pendingCallbacks. notifySuccess or notifyError delivers the
 * result to all of them under pendingLock and then empties the queue. playFromNet2 has neither
 * cache nor merging and reports straight to its single optional listener.
 */
object SvgaManager {

    private const val TAG = "SvgaManager"

    /**
     * Held weakly, so the parser may be collected between calls; each use re-checks get() and
     * recreates the parser when it is null.
     */
    private var parserRef: WeakReference<SVGAParser>? = null

    /**
     * Filled only by successful asset decodes; nothing here removes entries.
     */
    private val entityCache = ConcurrentHashMap<String, SVGAVideoEntity>()

    /**
     * Per-path listeners waiting on an in-flight decode; an empty list means no decode is running
     * for that path.
     */
    private val pendingCallbacks = ConcurrentHashMap<String, MutableList<SvgaLoadListener>>()

    private val pendingLock = Any()

    @Synchronized
    private fun ensureParser() {
        if(parserRef?.get() == null) {
            parserRef = WeakReference(SVGAParser(ResourceHelper.getContext()))
        }
    }

    @Synchronized
    private fun getCachedEntity(path: String): SVGAVideoEntity? =
        entityCache[path]

    private fun notifySuccess(path: String, entity: SVGAVideoEntity) {
        synchronized(pendingLock) {
            pendingCallbacks[path]?.let {
                it.forEach { callback ->
                    callback.onLoaded(entity)
                }
                // Clearing, rather than removing, keeps the map entry. The next request then finds
                // an empty list and starts a fresh decode; after a success, the cache answers
                // first anyway.
                it.clear()
            }
        }
    }

    private fun notifyError(path: String, errMsg: String) {
        synchronized(pendingLock) {
            pendingCallbacks[path]?.let {
                it.forEach { callback -> callback.onError(errMsg) }
                it.clear()
            }
        }
    }

    /**
     * A cached entity is delivered at once on the caller's thread; otherwise adapter is called
     * later from notifySuccess or notifyError.
     */
    fun playFromAssets(assetsPath: String, adapter: SvgaLoadListener) {
        getCachedEntity(assetsPath)?.let { cached ->
            LogManager.debug(TAG, "playFromAsserts($assetsPath) success -> fromCache(true)")
            adapter.onLoaded(cached)
            return
        }

        // ensure parser.
        ensureParser()

        // The check and the add happen together under pendingLock, so exactly one of several
        // simultaneous callers for a path sees an empty list and starts the decode. For example,
        // three callers give one decode and three notifications.
        val shouldLoad = synchronized(pendingLock) {
            val callbacks = pendingCallbacks.getOrPut(assetsPath){ Collections.synchronizedList(ArrayList()) }
            val shouldLoad = callbacks.isEmpty()
            callbacks.add(adapter)
            shouldLoad
        }

        if(!shouldLoad) return

        // Don't modify, may be used in call back.
        val stopWatch = StopWatch().start()
        try {
            (parserRef?.get() ?: SVGAParser(ResourceHelper.getContext()).also { parserRef = WeakReference(it) }).decodeFromAssets(assetsPath, object : SVGAParser.ParseCompletion {
                override fun onError() {
                    val errMsg = "playFromAsserts($assetsPath) failed -> Unknown Exception"
                    LogManager.error(TAG, errMsg)
                    notifyError(assetsPath, errMsg)
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogManager.debug(TAG, "playFromAsserts($assetsPath) success -> fromCache(false) costTime(${stopWatch.end()}ms)")
                    entityCache[assetsPath] = videoItem
                    notifySuccess(assetsPath, videoItem)
                }
            }, null)
        }catch (e: Exception) {
            // A synchronous throw from decodeFromAssets fails every queued listener for the path,
            // using the message or, if that is null, the exception's toString.
            LogManager.error(TAG, "playFromAsserts($assetsPath) failed -> ${e.message}")
            notifyError(assetsPath, e.message ?: e.toString())
        }
    }

    /**
     * There is no cache or queue, so each call decodes again; with a null listener, the results
     * are dropped.
     */
    fun playFromNet2(url: String, listener: SvgaLoadListener?) {

        // ensure parser.
        ensureParser()

        try {
            (parserRef?.get() ?: SVGAParser(ResourceHelper.getContext()).also { parserRef = WeakReference(it) }).decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                override fun onError() {
                    // Unlike the asset path, this error is not logged.
                    val errMsg = "playFromNet($url) failed -> Unknown Exception"
                    listener?.run { onError(errMsg) }
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    LogManager.debug(TAG, "playFromNet($url) success")
                    listener?.run { onLoaded(videoItem) }
                }
            }, null)
        }catch (e: Exception) {
            LogManager.error(TAG, "playFromNet($url) failed -> ${e.message}")
            listener?.run { onError(e.message ?: e.toString()) }
        }
    }
}
