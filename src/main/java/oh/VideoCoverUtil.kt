package oh

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import java.io.FileOutputStream

/** A video's cover: its first frame, cropped to the size asked for, saved as a JPEG. */
object VideoCoverUtil {

    /** Writes the cover of [videoPath] to [coverPath]; false (nothing written) when the video has no frame to show. */
    fun generateCover(videoPath: String, coverPath: String, width: Int, height: Int): Boolean {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: return false
            val cover = ThumbnailUtils.extractThumbnail(frame, width, height)
            FileOutputStream(coverPath).use { cover.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            return true
        } finally {
            retriever.release()
        }
    }
}
