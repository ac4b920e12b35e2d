// Stand-in for the app-update library (not served): the client configured at start; a check asks the server, compares versions and prompts.
package updater

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import entity.CheckEntity
import entity.UpdateEntity
import updateconfig.UpdateConfig
import updateparser.UpdateParser
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL

object UpdateClient {
    private const val TAG = "Updater"
    private const val PREFS = "updater"
    private const val IGNORED_VERSION = "ignoredVersion"

    private val config = Builder()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** The client's one configuration: each setter takes effect at once. */
    fun builder(): Builder = config

    class Builder internal constructor() {
        internal var url = ""
        internal var startListener: StartListener? = null
        internal var requester: Class<out UpdateRequester>? = null
        internal var showNotifier: DialogNotifier? = null
        internal var checkCallback: UpdateCallback? = null
        internal var installNotifier: InstallDialogNotifier? = null
        internal var downloadNotifier: DownloadNotifier? = null
        internal var parser: UpdateParser? = null

        fun url(url: String) = apply { this.url = url }
        fun startListener(listener: StartListener) = apply { startListener = listener }
        fun checkRequester(requester: Class<out UpdateRequester>) = apply { this.requester = requester }
        fun showNotifier(notifier: DialogNotifier) = apply { showNotifier = notifier }
        fun checkCallback(callback: UpdateCallback) = apply { checkCallback = callback }
        fun installNotifier(notifier: InstallDialogNotifier) = apply { installNotifier = notifier }
        fun downloadNotifier(notifier: DownloadNotifier) = apply { downloadNotifier = notifier }
        fun parser(parser: UpdateParser) = apply { this.parser = parser }
    }

    /**
     * Checks for a release newer than the installed app; prompts go to [activity]. A new requester asks the
     * server; its answer is parsed and compared with the app's version code, and the callback hears: has
     * update, no update, ignored (automatic check of a version the user ignored) or error.
     */
    fun check(activity: Activity) {
        val requesterClass = config.requester ?: return log("check -> no requester configured")
        val callback = config.checkCallback
        val entity = CheckEntity(config.url)
        val context = activity.applicationContext
        val activityRef = WeakReference(activity)
        log("check -> ${entity.url}")
        callback?.onCheckStart()
        config.startListener?.onCheckStart(entity)
        try {
            val requester = requesterClass.getDeclaredConstructor().newInstance()
            requester.onResult = { json -> onMain { onResult(context, activityRef, requester, json) } }
            requester.onCheckUpdate(entity)
        } catch (e: Exception) {
            callback?.onCheckError(e)
        }
    }

    private fun onResult(context: Context, activityRef: WeakReference<Activity>, requester: UpdateRequester, json: String?) {
        val callback = config.checkCallback
        val update = try {
            val result = (config.parser ?: throw IllegalStateException("no parser configured")).parse(json)
            val installed = installedVersionCode(context)
            log("result -> server ${result.getVersionCode()}, installed $installed")
            if (result.getVersionCode() <= installed) null else UpdateEntity(
                result.getVersionCode(), result.getVersionName(), result.isForceUpdate(), result.isManualDownload(),
                result.getDownloadUrl(), result.getUpdateMessage(),
                isIgnore = prefs(context).getInt(IGNORED_VERSION, -1) == result.getVersionCode()
            )
        } catch (e: Exception) {
            callback?.onCheckError(e)
            return
        }
        if (update == null) {
            callback?.onNoUpdate()
            return
        }
        if (update.isIgnore && !update.isForce && requester.isAutoCheck()) {
            callback?.onCheckIgnore(update)
            return
        }
        callback?.onHasUpdate(update)
        val session = Session(context, activityRef, update)
        if (update.isManualDownload) session.offer() else session.download(withProgress = false)
    }

    /** One update found by a check, from the offer to the install. */
    internal class Session(val context: Context, private val activityRef: WeakReference<Activity>, val update: UpdateEntity) {
        private var file: File? = null

        private fun activity() = activityRef.get()?.takeUnless { it.isFinishing }

        fun offer() {
            val notifier = config.showNotifier ?: return
            val activity = activity() ?: return
            notifier.update = update
            notifier.session = this
            notifier.createDialog(activity)?.show()
        }

        /** A store or web page opens in its app; a file downloads to the cache, then the install is offered (or, when the user asked for it, started). */
        fun download(withProgress: Boolean) {
            val url = update.downloadUrl
            if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                view(Uri.parse(url), null)
                return
            }
            var progress: DownloadProgressCallback? = null
            if (withProgress) {
                val notifier = config.downloadNotifier
                val activity = activity()
                if (notifier != null && activity != null) {
                    notifier.update = update
                    notifier.session = this
                    progress = notifier.createProgressDialog(update, activity)
                }
            }
            progress?.onStart()
            Thread {
                try {
                    val target = fetch(url ?: throw IOException("no download url")) { current, total ->
                        onMain { progress?.onProgress(current, total) }
                    }
                    onMain {
                        file = target
                        progress?.onDownloadSuccess(target)
                        if (withProgress) install() else offerInstall()
                    }
                } catch (e: Exception) {
                    log("download -> failed: $e")
                    onMain { progress?.onDownloadError(e) }
                }
            }.start()
        }

        private fun fetch(url: String, onProgress: (Long, Long) -> Unit): File {
            val target = File(context.cacheDir, "update/${update.versionCode}.apk")
            target.parentFile?.mkdirs()
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for $url")
                val total = connection.contentLengthLong
                var current = 0L
                var percent = -1L
                connection.inputStream.use { input ->
                    target.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            current += n
                            if (total > 0 && current * 100 / total != percent) {
                                percent = current * 100 / total
                                onProgress(current, total)
                            }
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            log("download -> ${target.path} (${target.length()} bytes)")
            return target
        }

        private fun offerInstall() {
            val notifier = config.installNotifier ?: return install()
            val activity = activity() ?: return
            notifier.update = update
            notifier.session = this
            notifier.createDialog(activity)?.show()
        }

        /** Hands the downloaded package to the system installer (on a host: the intent is sent, nothing is installed). */
        fun install() {
            val target = file ?: return download(withProgress = true)
            view(Uri.fromFile(target), "application/vnd.android.package-archive")
        }

        private fun view(uri: Uri, type: String?) {
            log("open -> $uri")
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                log("open -> failed: $e")
            }
        }

        fun cancel() {
            config.checkCallback?.onUserCancel()
        }

        fun ignore() {
            prefs(context).edit().putInt(IGNORED_VERSION, update.versionCode).apply()
            config.checkCallback?.onUserCancel()
        }
    }

    private fun installedVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }

    private fun log(message: String) {
        if (UpdateConfig.enabled) Log.d(TAG, message)
    }
}
