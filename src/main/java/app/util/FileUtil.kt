/*
 * Collects file helpers for an Android app: deleting files and folder trees, zipping and
 * unzipping, saving bitmaps and NV21 frames as JPEG, reading and appending text, turning content
 * URIs into file paths, and measuring and formatting sizes. Deletion runs on the caller's thread
 * or in a TaskUtil background task, and every path ends in deleteFile, which logs each attempt and
 * catches exceptions. Zip writing goes through ZipOutputStream, either entry by entry in
 * zipMultipleFiles or through addFileToZip when zipFile walks a folder. getFilePath branches on
 * API level: from N it copies the content into filesDir through copyUriToFile, and below N it
 * resolves document, content and file URIs, using getDataColumn for provider lookups.
 */
package app.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.io.IoUtil
import app.logger.LogManager
import app.storage.FileManager
import task.BackgroundTask
import com.solrinix.aar.task.TaskUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStream
import java.io.InputStreamReader
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.math.min

object FileUtil
{
    /** False for a null or empty path, else whether the file exists. */
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && java.io.File(path).exists()

    // Starts an entry named str and copies the file into it one byte at a time through bufOut.
    // bufOut must wrap outputStream so that the bytes land in the entry just opened. The entry is
    // not closed here; the next putNextEntry or the closing of the stream ends it.
    private fun addFileToZip(outputStream: ZipOutputStream, file: File, str: String, bufOut: BufferedOutputStream)
    {
        var fileInputStream: FileInputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        try
        {
            val zipEntry = ZipEntry(str)
            outputStream.putNextEntry(zipEntry)
            fileInputStream = FileInputStream(file)
            bufferedInputStream = BufferedInputStream(fileInputStream)
            var temp: Int
            while (bufferedInputStream.read().also { temp = it } != -1)
            {
                bufOut.write(temp)
            }
            // Push the buffered bytes into the current entry before the next one starts
            bufOut.flush()
        }
            finally
            {
                // Both input streams are closed whether or not the copy threw, and errors from
                // closing are swallowed; an exception from the copy itself still reaches the
                // caller.
                try
                {
                    fileInputStream?.close()
                    bufferedInputStream?.close()
                }
                catch (ignored: java.lang.Exception)
                {
                }
            }
    }

    // Removes file and, for a folder, everything below it. With runBackground the work runs in a
    // TaskUtil task and callback runs there after the delete. On the caller's thread callback is
    // never invoked.
    fun deleteDirectory(file: File, runBackground: Boolean, callback: (() -> Unit)? = null)
    {
        if (runBackground)
        {
            TaskUtil.execute(object : BackgroundTask()
            {
                override fun doInBackground(): Void?
                {
                    deleteDirRecursive(file)
                    callback?.invoke()
                    return null
                }
            })
        }
            else
        {
            deleteDirRecursive(file)
        }
    }

    // Deletes depth first: children go before their folder because File.delete fails on a folder
    // that still holds entries. listFiles returns null on an I/O error, and then only the folder
    // itself is tried.
    private fun deleteDirRecursive(file: File)
    {
        if (file.exists())
        {
            if (file.isDirectory)
            {
                LogManager.info("FileUtil", "deleteDir -> path(${file.absolutePath})")
                file.listFiles()?.forEach()
                { file2 -> deleteDirRecursive(file2) }
            }

            deleteFile(file)
        }
    }

    // Deletes one file or empty folder, inside a background task when async is true, otherwise
    // right away.
    fun deleteFileAsync(file: File, async: Boolean)
    {
        if (async)
        {
            TaskUtil.execute(object : BackgroundTask()
            {
                override fun doInBackground(): Void?
                {
                    deleteFile(file)
                    return null
                }
            })
        }
        else
        {
            deleteFile(file)
        }
    }

    // Logs whether File.delete succeeded. A thrown exception, such as a SecurityException, is
    // logged and yields false.
    private fun deleteFile(file: File): Boolean
    {
        return try
        {
            val result = file.delete()
            LogManager.debug("FileUtil", "deleteFile -> path(${file.absolutePath}) result(${(if (result) "success" else "failed")})")
            true
        }
        catch (ex: Exception)
        {
            LogManager.error("FileUtil", "deleteFile failed -> path(${file.absolutePath}) errMsg(${ex.message})")
            false
        }
    }

    // Paths are deleted in list order, all inside one background task when runBackground is true.
    // A path that can't be deleted does not stop the rest, since deleteFile catches its own
    // exceptions.
    fun deleteFilesAsync(filePaths: MutableList<String>, runBackground: Boolean)
    {
        if (runBackground)
        {
            TaskUtil.execute(object : BackgroundTask()
            {
                override fun doInBackground(): Void?
                {
                    for (s in filePaths)
                    {
                        deleteFilePath(s)
                    }

                    return null
                }
            })
        }
            else
            {
                for (s in filePaths)
                {
                    deleteFilePath(s)
                }
            }
    }

    private fun deleteFilePath(path: String): Boolean
    {
        return deleteFile(File(path))
    }

    fun deletePathAsync(filePath: String, runBackground: Boolean)
    {
        if (runBackground)
        {
            TaskUtil.execute(object : BackgroundTask()
            {
                override fun doInBackground(): Void?
                {
                    deleteFilePath(filePath)
                    return null
                }
            })
        }
            else
            {
                deleteFilePath(filePath)
            }
    }

    // Builds a fresh zip at zipFilePath. It returns false if the old archive can't be removed, if
    // the file can't be created, or if any write throws. With useRelativePath the given path
    // string becomes the entry name, so "/sdcard/a/b.txt" stays "/sdcard/a/b.txt"; otherwise only
    // "b.txt" is used, and two files with the same name make putNextEntry throw, which returns
    // false.
    fun zipMultipleFiles(filePaths: MutableList<String>, zipFilePath: String, useRelativePath: Boolean): Boolean
    {
        var zipStream: ZipOutputStream? = null
        var inputStream: FileInputStream? = null
        return try
        {
            val zipFile = File(zipFilePath)
            if (zipFile.exists())
            {
                if (!zipFile.delete())
                {
                    return false
                }
            }
            if (!zipFile.createNewFile())
            {
                return false
            }

            zipStream = ZipOutputStream(FileOutputStream(zipFile))
            // One 1 KiB buffer is reused for every file.
            val byteArray = ByteArray(1024)
            for (file in filePaths)
            {
                // Empty strings and paths to missing files are skipped without failing the whole
                // archive.
                if (file.isEmpty())
                {
                    continue
                }
                val file1 = File(file)
                if (!file1.exists())
                {
                    continue
                }

                inputStream = FileInputStream(file1)
                val relativePath: String = if (useRelativePath)
                {
                    file
                }
                    else
                    {
                        file1.name
                    }

                zipStream.putNextEntry(ZipEntry(relativePath))
                var byteArrayLen: Int
                while (inputStream.read(byteArray).also { byteArrayLen = it } > 0)
                {
                    zipStream.write(byteArray, 0, byteArrayLen)
                }
                zipStream.closeEntry()
                // Closing each input stream here keeps only one open at a time; the finally block
                // closes only the one an exception left open.
                inputStream.close()
            }
            // Closing writes the zip's central directory, without which the archive can't be read.
            // The repeat close in finally runs inside runCatching.
            zipStream.close()
            true
        }
        catch (ex: Exception)
        {
            LogManager.error("FileUtil", "zipMultipleFiles failed -> ${ex.message}")
            false
        }
        finally
        {
            runCatching { inputStream?.close() }
            runCatching { zipStream?.close() }
        }
    }

    // Replaces any file at savePath with the bitmap encoded as JPEG at quality, which ranges from
    // 0 to 100. The old file is deleted synchronously first, and failures are logged, not thrown.
    fun saveBitmap(bitmap: Bitmap, savePath: String, quality: Int = 100)
    {
        val file = File(savePath)
        deleteFileAsync(file, false)

        try
        {
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
                fileOutputStream.flush()
            }
        }
        catch (e: Exception)
        {
            LogManager.error("FileUtil", "saveBitmap failed -> ${e.message}")
        }
    }

    // Returns null when the file is missing or reading fails, for example when the charset name is
    // unknown. Each line is read without its terminator and appended after a newline, so lines "a"
    // and "b" give "\na\nb".
    fun readString(filePath: String, charset: String): String?
    {
        return try
        {
            val file = File(filePath)
            if (!file.exists())
            {
                return null
            }

            val bufferedReader = BufferedReader(InputStreamReader(FileInputStream(file), charset), 8*1024)
            val stringBuilder = StringBuilder()

            bufferedReader.use {
                while (true)
                {
                    val s = bufferedReader.readLine() ?: break
                    stringBuilder.append("\n")
                    stringBuilder.append(s)
                }
            }
            stringBuilder.toString()
        }
        catch (ex: java.lang.Exception)
        {
            LogManager.error("FileUtil", "readString failed -> ${ex.message}")
            null
        }
    }

    // Appends content, since FileWriter is opened in append mode. A file that doesn't exist is
    // left uncreated and nothing is written.
    fun writeString(file: File, content: String)
    {
        if (!file.exists())
        {
            return
        }

        try
        {
            FileWriter(file, true).use { fileWriter ->
                BufferedWriter(fileWriter).use { bufferedWriter ->
                    bufferedWriter.write(content)
                    bufferedWriter.flush()
                }
            }
        }
        catch (ex: Exception)
        {
            LogManager.error("FileUtil", "writeString failed -> ${ex.message}")
        }
    }

    // Encodes the whole width by height NV21 frame as JPEG at a fixed quality of 80, replacing any
    // existing file at savePath. nv21 must hold a full frame of that size for YuvImage. Errors are
    // logged, and the stream is closed in finally.
    fun saveNV21AsJpeg(nv21: ByteArray, width: Int, height: Int, savePath: String)
    {
        val file = File(savePath)
        if(file.exists())
            file.delete()

        var outStream: FileOutputStream? = null
        try
        {
            file.createNewFile()
            outStream = FileOutputStream(file)
            val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
            val inputRect = Rect(0, 0, yuvImage.width, yuvImage.height)
            yuvImage.compressToJpeg(inputRect, 80, outStream)
        }
        catch (ex: Exception)
        {
            LogManager.error("FileUtil", "saveNV21 failed -> ${ex.message}")
        }
        finally
        {
            if (outStream != null)
            {
                IoUtil.closeQuietly(outStream)
            }
        }
    }

    // From Android N on, the path returned is that of a copy in filesDir, not the source's own
    // location. Below N, document URIs are matched by authority and other URIs by scheme. A
    // document URI from any other authority, or an unmatched scheme, yields null.
    fun getFilePath(context: Context, uri: Uri): String?
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return copyUriToFile(context, uri)

        val isDocumentUri = DocumentsContract.isDocumentUri(context, uri)

        if (isDocumentUri)
        {
            if (isExternalStorageDocument(uri))
            {
                // ExternalStorageProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // A document id such as "primary:DCIM/a.jpg" splits into the type "primary" and
                // "DCIM/a.jpg". That gives the external storage root plus "/DCIM/a.jpg"; any other
                // volume type returns null.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]
                return if ("primary".equals(type, ignoreCase = true))
                {
                    Environment.getExternalStorageDirectory().absolutePath + "/" + split[1]
                } else null
            } else if (isDownloadsDocument(uri))
            {
                // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                // The downloads document id is parsed as a number and appended to the public
                // downloads URI before the _data lookup.
                val contentUri = ContentUris.withAppendedId( Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
                return getDataColumn(context, contentUri, null, null)
            } else if (isMediaDocument(uri))
            {
                // MediaProvider
                val docId = DocumentsContract.getDocumentId(uri)
                // A media id such as "image:42" selects the images table and the row whose _id is
                // 42; video and audio ids map to their own tables the same way.
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]

                var contentUri: Uri? = null
                when(type)
                {
                    "image" -> { contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
                    "video" -> { contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
                    "audio" -> { contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI }
                }

                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true))
        {
            // MediaStore (and general)
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true))
        {
            // File
            return uri.path
        }

        return null
    }

    // Reads the _data column of the first matching row. No row, or an IllegalArgumentException
    // such as one for a missing column, gives null. The cursor is closed in finally on every path.
    @Suppress("SameParameterValue")
    private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String?
    {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        try
        {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst())
            {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        }
            catch (e: IllegalArgumentException)
            {
                LogManager.error("FileUtil", "getDataColumn failed -> ${e.message}")
            }
            finally
            {
                cursor?.close()
            }

        return null
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private fun isExternalStorageDocument(uri: Uri): Boolean
    {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean
    {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri): Boolean
    {
        return "com.android.providers.media.documents" == uri.authority
    }

    // Copies the content behind the uri into the app's files dir and returns the copy's path
    private fun copyUriToFile(context: Context, uri: Uri): String?
    {
        var returnCursor: Cursor? = null
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        return try
        {
            val performance = StopWatch().start()
            // The DISPLAY_NAME column supplies the target name, and File(...).name keeps only its
            // last path segment.
            returnCursor = context.contentResolver.query(uri, null, null, null, null)!!
            val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            returnCursor.moveToFirst()
            val name: String = File(returnCursor.getString(nameIndex)).name
            val file = File(context.filesDir, name)
            // Keeps the copy strictly inside filesDir. A display name of ".." resolves to
            // filesDir's parent and is rejected. An empty name resolves to filesDir itself, which
            // lacks the trailing separator, and is rejected too.
            if (!file.canonicalPath.startsWith(context.filesDir.canonicalPath + File.separator))
            {
                returnCursor.close()
                LogManager.error("FileUtil", "getFilePathForN failed -> invalid name($name)")
                return null
            }
            inputStream = context.contentResolver.openInputStream(uri)
            // FileOutputStream truncates an existing file, so a later copy with the same display
            // name replaces the earlier one.
            outputStream = FileOutputStream(file)
            // The buffer is sized from available() and capped at 1 MiB. A stream reporting 5 MiB
            // gets a 1 MiB buffer, and one reporting 300 bytes gets 300. One reporting 0 gets the
            // default buffer size.
            val buffer = ByteArray(min(inputStream!!.available(), 1*1024*1024).takeIf { it > 0 } ?: DEFAULT_BUFFER_SIZE)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1)
            {
                outputStream.write(buffer, 0, read)
            }

            // These are closed before returning; finally closes them again inside runCatching.
            returnCursor.close()
            inputStream.close()
            outputStream.close()
            LogManager.info("FileUtil", "getFilePathForN took ${performance.end()}ms")
            file.path
        }
        catch (ex: Exception)
        {
            LogManager.error("FileUtil", "getFilePathForN failed -> ${ex.message}")
            null
        }
        finally
        {
            runCatching { returnCursor?.close() }
            runCatching { inputStream?.close() }
            runCatching { outputStream?.close() }
        }
    }

    // Writes a zip at savePath holding the direct children of a folder under the folder's name,
    // for example "photos/a.jpg". An empty folder gives a single "photos/" entry. A non-folder
    // input or a null listing gives an archive with no entries. Exceptions reach the caller after
    // the streams are closed.
    fun zipFile(inputFile: File, savePath: String, shuffle: Boolean, maxCount: Int)
    {
        var stream: ZipOutputStream? = null
        var bufInput:BufferedOutputStream? = null
        try
        {
            stream = ZipOutputStream(FileOutputStream(savePath))
            // addFileToZip writes through this buffered wrapper and flushes it after each entry.
            bufInput = BufferedOutputStream(stream)
            if (inputFile.isDirectory)
            {
                val listFiles = inputFile.listFiles()
                if(listFiles==null)
                    return

                val count = listFiles.count()
                if (count == 0)
                {
                    stream.putNextEntry(ZipEntry("${inputFile.name}${File.separator}"))
                    return
                }

                // A maxCount of -1 takes every child; otherwise at most maxCount are taken. For
                // example, 3 with 10 children takes 3, and with shuffle they are a random 3. A
                // maxCount of 20 with 10 children still takes 10.
                val min1 = if (maxCount == -1) listFiles.size else min(maxCount, listFiles.size)
                if (shuffle)
                    listFiles.shuffle()

                for (index in 0 until min1)
                {
                    val file = listFiles[index]
                    addFileToZip(stream, file, "${inputFile.name}${File.separator}${file.name}", bufInput)
                }
            }
        }
            finally
            {
                // Closing bufInput also closes the wrapped zip stream, so the second close does
                // nothing. Errors from either close are ignored.
                try
                {
                    bufInput?.close()
                    stream?.close()
                }
                catch (ignored: Exception)
                {
                }
            }
    }

    // From N on, returns a content URI from FileProvider under FileManager.fileProviderAuthority,
    // so the file must sit in a path that provider shares; below N it returns a plain file URI. On
    // N and up the context from ResourceHelper.getContext must be non-null.
    fun getUriForFile2(file: File): Uri
    {
        val context: Context? = ResourceHelper.getContext()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            FileProvider.getUriForFile(context!!, FileManager.fileProviderAuthority, file)
        }
        else
            Uri.fromFile(file)
    }

    // Divides by 1024 step by step and reports the first unit whose value is below 1024, rounded
    // half up to two places. For example, 1536 gives "1.50KB" and 5242880 gives "5.00MB". Below
    // 1024 bytes the raw Double is printed, so 500 gives "500.0Byte", and 0 gives "0KB".
    fun formatFileSize(b: Double): String
    {
        val k = (b / 1024)
        if (k == 0.0)
        {
            return "0KB"
        }

        if (k < 1)
        {
            return "${b}Byte"
        }

        val m = k / 1024
        if (m < 1)
        {
            // Building the BigDecimal from toString rounds the double's shortest decimal form, not
            // its exact binary value.
            return "${BigDecimal(k.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()}KB"
        }

        val g = m / 1024
        if (g < 1)
        {
            return "${BigDecimal(m.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()}MB"
        }

        val t = g / 1024
        if (t < 1)
        {
            return "${BigDecimal(g.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()}GB"
        }

        return "${BigDecimal(t).setScale(2, RoundingMode.HALF_UP).toPlainString()}TB"
    }

    // Sums the lengths of all files below file, recursing into subfolders. A non-folder or
    // unlistable path counts as 0. An exception is logged, and the total gathered so far is
    // returned.
    fun getFolderSize(file: File): Long
    {
        var size = 0L

        try
        {
            val files = file.listFiles()
            if(files==null)
                return 0L

            for (f in files)
            {
                size += if (f.isDirectory) getFolderSize(f) else f.length()
            }
        }
            catch (ex: Exception)
            {
                LogManager.error("FileUtil", "getFolderSize failed -> ${ex.message}")
            }

        return size
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 路径
     * @return 是否存在
     */
    fun isFileExist(filePath: String?): Boolean
    {
        if (filePath == null || filePath.isEmpty())
        {
            return false
        }

        val f = File(filePath)
        return f.exists()
    }

    // Extracts every entry under unzipPath and adds a trailing separator to the path if it is
    // missing. A missing archive is only logged, while other I/O errors reach the caller.
    fun unzipFile(zipFilePath: String, unzipPath: String)
    {
        val zipFile = File(zipFilePath)
        if (!zipFile.exists())
        {
            LogManager.error("FileUtil", "unzipFile failed -> $zipFilePath not exist")
            return
        }

        val separator: String = File.separator
        val outPathString = if (unzipPath.endsWith(separator)) unzipPath else "$unzipPath$separator"
        // ZipFile is opened before the try, so a corrupt archive throws straight to the caller
        // with nothing left open.
        val zipFile2 = ZipFile(zipFile)
        try
        {
            val enumeration = zipFile2.entries()

            while (enumeration.hasMoreElements())
            {
                val entry = enumeration.nextElement() as ZipEntry
                val filePath = outPathString + entry.name
                val nextEntry = File(outPathString, entry.name)
                val canonicalPath = nextEntry.canonicalPath
                // Unzipping to "/data/out/", an entry "../x" resolves to "/data/x", which lacks
                // the "/data/out/" prefix. The SecurityException then stops the whole extraction,
                // and entries written before it stay on disk.
                val startWithUnzipDirectory = canonicalPath.startsWith(File(outPathString).canonicalPath + separator)

                if (!startWithUnzipDirectory)
                {
                    throw SecurityException("entryName($entry]) contains '../'")
                }

                if (entry.isDirectory)
                {
                    LogManager.info("FileUtil", "unzipFile -> dir($entry)")

                    val directory = File(filePath)
                    if (!directory.exists())
                    {
                        // mkdirs also creates missing parents. Its result isn't checked, so a
                        // failure shows up only when a file inside is written.
                        directory.mkdirs()
                    }
                }
                else
                {
                    LogManager.info("FileUtil", "unzipFile -> file($entry)")

                    val newPath = filePath

                    // The file's parent folders, including the unzip root, are created here if
                    // missing.
                    val directory = nextEntry.parentFile ?: File(outPathString)
                    if (!directory.exists())
                    {
                        directory.mkdirs()
                    }

                    // An existing file at this path is overwritten. The copy loop ends when read
                    // returns -1 at the end of the entry.
                    BufferedOutputStream(FileOutputStream(newPath)).use { out ->
                        BufferedInputStream(zipFile2.getInputStream(entry)).use { stream ->

                            val buffer = ByteArray(1024)
                            var len: Int

                            while (stream.read(buffer).also { len = it } > 0)
                            {
                                out.write(buffer, 0, len)
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            // Closing the ZipFile also closes any entry streams still open, on both normal and
            // exceptional exits.
            zipFile2.close()
        }
    }
}
