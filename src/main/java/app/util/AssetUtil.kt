/*
 * Reads a text file from the app's assets and parses it as a JSON list of a given element type,
 * then hands the result to an optional callback. loadAssetList wraps its arguments in an
 * AssetLoadTask and passes it to TaskUtil.execute. The task's doInBackground reads the text
 * through readAssetText and parses it with a ListParameterizedType built from the class. Its
 * onSuccess then forwards the list. Read failures become an empty string, which the task turns
 * into a null list.
 */
package app.util

import android.content.Context
import app.cache.ListParameterizedType
import json.JsonUtils
import app.logger.LogManager
import task.TaskCallback
import com.solrinix.aar.task.TaskUtil
import java.io.BufferedReader
import java.io.InputStreamReader

object AssetUtil {
    fun <T> loadAssetList(context: Context, assetsSourceName: String, clazz: Class<T>, callback: LoadCallback<T>?) {
        TaskUtil.execute(AssetLoadTask<T>(context, assetsSourceName, clazz, callback))
    }

    fun readAssetText(context: Context, fileName: String): String {
        val builder = StringBuilder()
        val assetsMgr = context.assets
        var bf: BufferedReader? = null
        try {
            val inputStream = assetsMgr.open(fileName)
            bf = BufferedReader(InputStreamReader(inputStream))
            while (true) {
                // readLine drops line terminators and nothing is added between lines, so an asset
                // holding "a\nb" comes back as "ab". This is harmless for JSON but loses any
                // meaningful line breaks.
                val line = bf.readLine() ?: break
                builder.append(line)
            }
            // The reader is closed here on success; if open or readLine throws, the catch block
            // closes it instead.
            bf.close()
            return builder.toString()
        } catch (e: Exception) {
            if (bf != null) {
                try {
                    bf.close()
                } catch (e1: Exception) {
                    // ignore
                }
            }
            LogManager.error("AssetUtil", "parseAssetsJsonFile failed -> " + e.message)
        }
        // Any failure, including a missing asset, yields "", which callers cannot tell apart from
        // an empty file.
        return ""
    }

    class AssetLoadTask<T>(private val context: Context, private val fileName: String, private val clazz: Class<T>, private val callback: LoadCallback<T>?) : TaskCallback<List<T>?> {
        override fun doInBackground(): List<T>? {
            val strText = readAssetText(context, fileName)
            // An empty result, whether from a read failure or an empty asset, skips parsing and
            // delivers null.
            if (strText.isEmpty()) {
                return null
            }
            return JsonUtils.fromJson(strText, ListParameterizedType(clazz))
        }

        override fun onSuccess(t: List<T>?) {
            // With no callback, the parsed list is simply dropped.
            if (null != callback) {
                callback.onLoaded(t)
            }
        }
    }

    interface LoadCallback<T> {
        fun onLoaded(list: List<T>?)
    }
}
