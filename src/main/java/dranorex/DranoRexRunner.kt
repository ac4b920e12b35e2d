/*
 * Runs image classification on its own background HandlerThread, so decoding and inference stay
 * off the caller's thread. Constructing a runner starts the thread and queues an initialize
 * message that builds the detector. Classification requests are then posted as run messages, and
 * RunnerHandler handles them one at a time in posting order, dispatching on the payload's type.
 * Every run that passes the busy check reports back through deliverResult, with null on any
 * failure. A failed initialization or a release frees the detector and stops the thread for good.
 */
package dranorex

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import app.cache.KvStore
import app.detect.Detector
import app.detect.ModelDetector
import app.detect.RunnerCallback
import common.DebugLogger
import common.ImageRequest
import imageload.BitmapLoader
import imaging.BitmapResizer
import java.lang.ref.WeakReference

class DranoRexRunner(
    private val context: Context,
    val threshold: Float,
    private val serverSecretKey: String,
    private val useAccelerator: Boolean,
    val logger: DebugLogger?,
    private val listener: ClassificationListener?
) {
    /**
     * Null until initialization succeeds and again after release; isAvailable treats null as not
     * ready.
     */
    private var classifier: Detector? = null
    /**
     * Set to null by release, after which every send method does nothing because each call goes
     * through handler?.
     */
    private var handler: RunnerHandler? = null
    /**
     * Set just before a run and cleared by deliverResult; a run message that arrives while it is
     * still set is logged and dropped without calling the listener.
     */
    private var busy = false

    /**
     * The thread must be started before thread.looper is read, so the handler is bound to a live
     * looper; the initialize message is the first one in its queue.
     */
    init {
        HandlerThread("DranoRexRunner", Process.THREAD_PRIORITY_BACKGROUND)
            .also { thread ->
                thread.start()
                handler = RunnerHandler(this, thread.looper)
                sendCommand(MSG_INITIALIZE)
            }
    }

    /**
     * The runtime type of obj decides which run path handleMessage takes; any other type is
     * ignored.
     */
    fun sendMessage(what: Int, obj: Any?) {
        val message = Message()
        message.what = what
        message.obj = obj
        handler?.sendMessage(message)
    }

    fun sendReleaseMessage() {
        handler?.sendEmptyMessage(MSG_RELEASE)
    }

    fun sendCommand(command: Int) {
        handler?.sendEmptyMessage(command)
    }

    /**
     * Clears busy before notifying the listener; a null result tells the listener that the run
     * failed at some step.
     */
    fun deliverResult(results: DranoRexResults?) {
        busy = false
        listener?.onResult(results)
    }

    /**
     * Drops every message still queued, including a pending initialize or release, but not the one
     * currently being handled.
     */
    fun cancelPending() {
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * False before initialization, after a failed one, after release, or while the detector
     * reports not ready.
     */
    fun isAvailable(): Boolean {
        return classifier?.isReady() ?: false
    }

    fun classifyFile(filePath: String) {
        sendMessage(MSG_RUN, filePath)
    }

    /**
     * Holds the runner only through a weak reference; once the runner has been collected, incoming
     * messages are dropped at the first line of handleMessage.
     */
    class RunnerHandler(
        runner: DranoRexRunner,
        looper: Looper
    ) : Handler(looper) {

        val runnerRef: WeakReference<DranoRexRunner> = WeakReference(runner)

        override fun handleMessage(msg: Message) {

            val runner: DranoRexRunner = runnerRef.get() ?: return

            // Only Exception is caught here, so Errors thrown by a run path propagate out of the
            // handler; caught failures are logged with the message code.
            try {
                when (msg.what) {
                    MSG_INITIALIZE -> DranoRexRunner.initialize(
                        runner,
                        runner.threshold
                    )
                    MSG_RUN -> {
                        // A payload of any other type, or null, does nothing: busy is not touched
                        // and the listener gets no result.
                        msg.obj.let { obj ->
                            when (obj) {
                                is ImageRequest -> runOnRequest(runner, obj)
                                is String -> runOnFilePath(runner, obj)
                                is Bitmap -> runOnBitmap(runner, obj)
                                else -> {}
                            }
                        }
                    }
                    MSG_RELEASE -> release(
                        runner
                    )
                }
            } catch (error: Exception) {
                runner.logger?.error(
                    "DranoRexRunner",
                    "handleMessage(${msg.what}) failed -> ${error.message}"
                )
            }
        }
    }

    companion object {

        // Message codes handled by RunnerHandler
        private const val MSG_INITIALIZE = 0
        private const val MSG_RUN = 1
        private const val MSG_RELEASE = 2

        /**
         * Builds the detector on the handler thread and times it. On success the listener is told
         * and the method returns. Each caught failure logs and falls through to
         * sendReleaseMessage, which queues a release behind this message so the thread shuts down.
         */
        private fun initialize(runner: DranoRexRunner, threshold: Float) {
            val startTime = System.currentTimeMillis()

            try {
                runner.classifier = ModelDetector(
                    runner.context,
                    runner.serverSecretKey,
                    threshold,
                    runner.useAccelerator,
                    RunnerCallback(runner)
                )

                runner.logger?.info(
                    "DranoRexRunner",
                    "init took ${System.currentTimeMillis() - startTime}ms"
                )

                runner.listener?.onInitialized()
                return
            } catch (error: Exception) {
                runner.logger?.error("DranoRexRunner", "init failed -> ${error.message}")
            } catch (error: OutOfMemoryError) {
                runner.logger?.error("DranoRexRunner", "init failed -> ${error.message}")
                System.gc()
            } catch (error: UnsatisfiedLinkError) {
                runner.logger?.error("DranoRexRunner", "init failed -> ${error.message}")
                KvStore.putBoolean("enable_oc", false)//代表库无法加载
            }
            runner.sendReleaseMessage()
        }

        /**
         * Synchronized on the runner; it frees the detector, empties the queue and asks the looper
         * to quit. Only the constructor creates a handler, so a released runner cannot classify
         * again.
         */
        private fun release(runner: DranoRexRunner) {
            synchronized(runner) {

                val startTime = System.currentTimeMillis()

                runner.classifier?.release()
                runner.classifier = null
                runner.handler?.also { handler ->
                    handler.removeCallbacksAndMessages(null)
                    handler.looper.quitSafely()
                }
                runner.handler = null

                runner.logger?.info(
                    "DranoRexRunner",
                    "release took ${System.currentTimeMillis() - startTime}ms"
                )
            }
        }

        /**
         * Decodes the request's source at its width, height and rotation into an ARGB_8888 bitmap,
         * then classifies it.
         */
        private fun runOnRequest(runner: DranoRexRunner, request: ImageRequest) {
            try {
                if (runner.busy) {
                    runner.logger?.error("DranoRexRunner", "run failed -> busy now")
                    return
                }
                runner.busy = true

                // Checked before decoding so that no bitmap is loaded when the detector is not
                // ready.
                if (!runner.isAvailable()) {
                    runner.deliverResult(null)
                    runner.logger?.error("DranoRexRunner", "run failed -> not available")
                    return
                }

                val bitmap: Bitmap? = BitmapLoader.load(
                    runner.context,
                    request.source,
                    request.width,
                    request.height,
                    Bitmap.Config.ARGB_8888,
                    request.rotation
                )

                if (bitmap == null) {
                    runner.deliverResult(null)
                    runner.logger?.error(
                        "DranoRexRunner",
                        "run failed -> bitmap is null"
                    )
                    return
                }

                // Checked again after decoding; if the detector is no longer ready, the decoded
                // bitmap is recycled here.
                if (runner.isAvailable()) {
                    val results = runner.classifier?.run(null, bitmap)
                    // On a null result the bitmap is recycled here; a non-null result is passed on
                    // with the bitmap left intact.
                    if (results == null) {
                        bitmap.recycle()
                    }
                    runner.deliverResult(results)
                } else {
                    runner.deliverResult(null)
                    bitmap.recycle()
                    runner.logger?.error("DranoRexRunner", "run failed -> not available")
                }
            } catch (error: Exception) {
                runner.deliverResult(null)
                runner.logger?.error("DranoRexRunner", "run failed -> ${error.message}")
            }
        }

        /**
         * Same flow as runOnRequest, but the bitmap comes from BitmapResizer with 320 as its size
         * argument. The path is also passed as the first argument of run, where the other two
         * paths pass null.
         */
        private fun runOnFilePath(runner: DranoRexRunner, filePath: String) {
            try {
                if (runner.busy) {
                    runner.logger?.error("DranoRexRunner", "run failed -> busy now")
                    return
                }
                runner.busy = true

                if (!runner.isAvailable()) {
                    runner.deliverResult(null)
                    runner.logger?.error("DranoRexRunner", "run failed -> not available")
                    return
                }

                val bitmap: Bitmap? = BitmapResizer.resize(filePath, 320)

                if (bitmap == null) {
                    runner.deliverResult(null)
                    runner.logger?.error(
                        "DranoRexRunner",
                        "run failed -> bitmap is null"
                    )
                    return
                }

                if (runner.isAvailable()) {
                    val results = runner.classifier?.run(filePath, bitmap)
                    if (results == null) {
                        bitmap.recycle()
                    }
                    runner.deliverResult(results)
                } else {
                    runner.deliverResult(null)
                    bitmap.recycle()
                    runner.logger?.error("DranoRexRunner", "run failed -> not available")
                }
            } catch (error: Exception) {
                runner.deliverResult(null)
                runner.logger?.error("DranoRexRunner", "run failed -> ${error.message}")
            }
        }

        /**
         * Classifies a caller-supplied bitmap without decoding. The bitmap is recycled when the
         * detector is not ready or returns null, so the caller must not use it after posting it.
         */
        private fun runOnBitmap(runner: DranoRexRunner, bitmap: Bitmap) {
            try {
                if (runner.busy) {
                    runner.logger?.error("DranoRexRunner", "run failed -> busy now")
                    return
                }
                runner.busy = true

                if (runner.isAvailable()) {
                    val results = runner.classifier?.run(null, bitmap)
                    if (results == null) {
                        bitmap.recycle()
                    }
                    runner.deliverResult(results)
                } else {
                    runner.deliverResult(null)
                    bitmap.recycle()
                    runner.logger?.error("DranoRexRunner", "run failed -> not available")
                }
            } catch (error: Exception) {
                runner.deliverResult(null)
                runner.logger?.error("DranoRexRunner", "run failed -> ${error.message}")
            }
        }
    }
}
