/*
 * Runs ML Kit face detection on one image file at a time and reports the outcome through a
 * DetectorListener. prepare builds an accurate, tracking-enabled client, and process starts a
 * DetectTask that loads the image and passes it to that client. The prepared and busy flags are
 * shared by the outer class and the inner task, so process needs a successful prepare first and
 * accepts only one request at a time. Refusals and failures report an empty FaceDetectorResult. A
 * success with at least one face reports the image bitmap with one bounding box per face. close
 * resets both flags, so prepare can run again afterwards.
 */
package face

import android.content.Context
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.solrinix.aar.task.TaskUtil
import app.logger.LogManager
import task.BackgroundTask
import app.util.FileUtil
import app.util.ResourceHelper
import app.util.StopWatch
import java.io.File
import java.io.IOException

class MlKitFaceDetector : Detector {

    /**
     * Null until prepare builds the client.
     */
    private var detector: FaceDetector? = null

    /**
     * Makes repeated prepare calls return early and gates process; cleared when client creation
     * throws and on close.
     */
    private var prepared = false

    /**
     * Set while one request is outstanding, so a second process call is rejected instead of
     * overlapping. It is cleared by the task's success or failure handler, or when starting the
     * task throws.
     */
    private var busy = false

    override fun prepare() {
        if (prepared) return
        LogManager.info(TAG, "prepare")
        // open
        prepared = true
        // init
        try {
            // setting
            val options = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .enableTracking()
                .build()
            detector = FaceDetection.getClient(options)
        } catch (e: Exception) {
            // Rolling the flag back lets a later prepare call retry instead of returning early.
            prepared = false
            LogManager.error(TAG, "prepared failed -> ${e.message}")
        }
    }

    override fun process(path: String, listener: DetectorListener) {
        LogManager.info(TAG, "process -> path($path)")

        if (!prepared) {
            LogManager.error(TAG, "process failed -> not prepared yet")
            listener.onResult(FaceDetectorResult())
            return
        }
        if (busy) {
            LogManager.error(TAG, "process failed -> detector is busy")
            listener.onResult(FaceDetectorResult())
            return
        }

        // start
        try {
            // get ready
            busy = true
            // Timing starts before the task runs, so the logged cost covers image loading as well
            // as detection.
            val elapsedTime = StopWatch().start()

            // start task
            val processTask = DetectTask(path, elapsedTime, listener)
            // The result reaches the listener from DetectTask's handlers, not from this method.
            TaskUtil.execute(processTask)

        } catch (e: Exception) {
            // error
            busy = false
            LogManager.error(TAG, "process failed -> ${e.message}")
            // busy was cleared just above because no task exists to clear it, so the next process
            // call is accepted.
            listener.onResult(FaceDetectorResult())
        }
    }

    // Loads the image in the background and reports the detected faces through the listener
    internal inner class DetectTask(private val path: String, private val elapsedTime: StopWatch, private val listener: DetectorListener) : BackgroundTask() {

        @Throws(IOException::class)
        override fun doInBackground(): Void? {
            // The context is needed to turn the file into an InputImage.
            val context = ResourceHelper.getContext()!!
            // A load failure is reported through onDetectionFailure and ends the task early, since
            // there is no image to run detection on.
            val inputImage = try {
                loadInputImage(context)
            } catch (e: Exception) {
                onDetectionFailure(e)
                return null
            }
            val detector = this@MlKitFaceDetector.detector
            // Detection is asynchronous: the task returns right away, and busy stays set until one
            // of these listeners runs.
            detector?.process(inputImage)
                ?.addOnSuccessListener { faces ->
                    onDetectionSuccess(inputImage, faces)
                }
                ?.addOnFailureListener { e ->
                    onDetectionFailure(e)
                }
            return null
        }

        private fun loadInputImage(context: Context): InputImage {
            // FileUtil converts the path to a Uri, which fromFilePath reads together with the
            // context.
            return InputImage.fromFilePath(context, FileUtil.getUriForFile2(File(path)))
        }

        private fun onDetectionSuccess(inputImage: InputImage, faces: List<Face>) {
            // status
            busy = false
            LogManager.info(TAG, "process success -> face(${faces.size}) cost(${elapsedTime.elapsedMillis}ms)")
            // bounding box
            if (faces.isNotEmpty()) {
                // The boxes are in this image's coordinates, so its bitmap is sent with them. For
                // example, two detected faces give a list of two Rects.
                val bitmap = inputImage.bitmapInternal
                val boundingBox = faces.map { it.boundingBox }
                listener.onResult(FaceDetectorResult(bitmap, boundingBox))
                return
            }
            // no bounding box
            listener.onResult(FaceDetectorResult())
        }

        private fun onDetectionFailure(e: Exception) {
            // status
            busy = false
            LogManager.error(TAG, "process failed -> ${e.message}")
            // null bounding box
            listener.onResult(FaceDetectorResult())
        }
    }

    companion object {
        private const val TAG = "MLKitFaceDetector"
    }

    override fun close() {
        // Closing an unprepared detector does nothing.
        if (!prepared) return
        // close
        try {
            LogManager.info(TAG, "close")
            // Errors from releasing the client are only logged; both flags are reset either way.
            detector?.close()
        } catch (e: Exception) {
            LogManager.error(TAG, "close failed -> ${e.message}")
        }
        // status
        busy = false
        prepared = false
    }

}
