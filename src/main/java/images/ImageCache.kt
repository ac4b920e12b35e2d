package images

import app.storage.FileManager
import app.util.FileUtil
import com.facebook.drawee.backends.pipeline.Fresco

/** The images the app keeps: the image pipeline's memory caches and its disk folders (FileManager's image folders). */
class ImageCache private constructor() {

    fun clear() {
        Fresco.getImagePipeline().clearCaches()
        FileUtil.deleteDirectory(FileManager.imageDir, false)
        FileUtil.deleteDirectory(FileManager.smallImageDir, false)
    }

    companion object {
        private val instance = ImageCache()

        @JvmStatic
        fun getInstance(): ImageCache = instance
    }
}
