/*
 * Loads labels and a TensorFlow Lite model, sizes direct input and output buffers from the model's
 * first tensors, and turns each bitmap into labelled boxes. The init order matters: the options,
 * with an optional GPU or NNAPI delegate, must exist before the interpreter. The interpreter must
 * exist before the buffers, whose sizes and quantization parameters come from its tensors.
 * recognizeImage resizes the bitmap, packs its RGB pixels, runs the model and decodes each output
 * row as box centre, size, objectness and per-label scores. It then passes boxes at or above the
 * minimum score to nonMaxSuppression. close releases the interpreter and delegates.
 */
package app.detect

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import detection.DetectorConfig
import detection.ModelBufferProvider
import detection.RawResult
import imaging.BitmapResizer
import common.DebugLogger
import range.FloatMath
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Objects
import java.util.PriorityQueue
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.nnapi.NnApiDelegate

/**
 * Runs a TensorFlow Lite detection model on bitmaps and returns the labelled boxes.
 */
open class ObjectDetector(
  private val context: Context,
  creator: ModelBufferProvider,
  private val config: DetectorConfig,
  private val debugLogger: DebugLogger?
) {
  /**
   * The label count decides how many class scores are read from each output row, and which class
   * indices nonMaxSuppression visits.
   */
  private val labels: MutableList<String> = ArrayList()
  /**
   * Holds the ARGB pixels of the resized bitmap; its length is inputSize squared.
   */
  private lateinit var intValues: IntArray
  private var inputBuffer: ByteBuffer? = null
  private var outputBuffer: ByteBuffer? = null
  private var modelBuffer: ByteBuffer? = null
  private lateinit var interpreterOptions: Interpreter.Options
  private var interpreter: Interpreter? = null
  private var gpuDelegate: GpuDelegate? = null
  private var nnApiDelegate: NnApiDelegate? = null
  private var numDetections = 0
  /**
   * The input tensor's zero point and scale, set only for quantized models, map 0..1 pixel values
   * onto quantized bytes.
   */
  private var inputMean = 0
  private var inputStd = 0f
  /**
   * The output tensor's scale and zero point turn unsigned output bytes back into floats.
   */
  private var outputScale = 0f
  private var outputZeroPoint = 0
  /**
   * The output row width, which covers the four box values and the objectness score ahead of the
   * label scores.
   */
  private var numClasses = 0
  init {
    debugLogger?.info("ObjectDetector", "config -> $config")
    loadLabels(context.assets, config.labelPath)
    modelBuffer = creator.createModelBuffer()
    // Throws with this message if the provider returned null, before any interpreter is built.
    Objects.requireNonNull(modelBuffer, "mTFModel is null")
    createInterpreterOptions()
    createInterpreter()
    initInputBuffer()
    initOutputBuffer()
  }

  private fun loadLabels(
    assetManager: AssetManager,
    labelPath: String
  ) {
    labels.clear()
    val actualFilename = labelPath.split(Regex("file:///android_asset/")).toTypedArray()[1]
    val inputStream =
      assetManager.open(actualFilename)
    val br = BufferedReader(InputStreamReader(inputStream))
    while (true) {
      val line = br.readLine() ?: break
      // Blank lines are skipped, so label indices count only non-empty lines.
      if (line.isNotEmpty()) {
        labels.add(line)
      }
    }
    br.close()
  }

  private fun initInputBuffer() {
    intValues = IntArray(config.inputSize * config.inputSize)
    val inputTensor = interpreter?.getInputTensor(0)
    if (inputTensor != null) {
      val shape = inputTensor.shape()
      // The element count is the product of the shape, e.g. [1, 320, 320, 3] gives 307200. Float
      // models need four bytes per element, quantized ones one.
      val numBytes = shape.fold(1) { numBytes, bytes ->
        numBytes * bytes
      }
      inputBuffer = ByteBuffer.allocateDirect(if (config.isQuantized) numBytes else numBytes * 4)
      inputBuffer!!.order(ByteOrder.nativeOrder())

      if (config.isQuantized) {
        inputStd = inputTensor.quantizationParams().scale
        inputMean = inputTensor.quantizationParams().zeroPoint
      }
    }
  }

  private fun initOutputBuffer() {
    val outputTensor = interpreter?.getOutputTensor(0)
    if (outputTensor != null) {
      if (config.isQuantized) {
        outputScale = outputTensor.quantizationParams().scale
        outputZeroPoint = outputTensor.quantizationParams().zeroPoint
      }
      val outputTensorShape = outputTensor.shape()
      // Dimension 1 gives the number of candidate boxes and the last dimension the values per box.
      numDetections = outputTensorShape[1]
      numClasses = outputTensorShape[outputTensorShape.size - 1]
      val size = outputTensorShape.fold(1) { numBytes, bytes ->
        numBytes * bytes
      }
      outputBuffer = ByteBuffer.allocateDirect(if (config.isQuantized) size else size * 4)
      outputBuffer!!.order(ByteOrder.nativeOrder())
    }
  }

  /**
   * Any delegate left from earlier options is closed first. GPU takes precedence over NNAPI, and
   * NNAPI is added only from Android P onwards. Cancellable is set so close can call setCancelled.
   */
  private fun createInterpreterOptions() {
    gpuDelegate?.close()
    gpuDelegate = null
    nnApiDelegate?.close()
    nnApiDelegate = null
    val options = Interpreter.Options()
    options.setNumThreads(config.numThreads)
    options.setUseXNNPACK(true)
    options.setCancellable(true)
    if (config.useGpu) {
      val delegateOptions = GpuDelegate.Options()
      delegateOptions.setPrecisionLossAllowed(true)
      val gpuDelegate = GpuDelegate(delegateOptions)
      options.addDelegate(gpuDelegate.also {
        this.gpuDelegate = it
      })
    } else if (config.useNnapi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val nnApiDelegate = NnApiDelegate()
      options.addDelegate(nnApiDelegate.also {
        this.nnApiDelegate = it
      })
      options.setUseNNAPI(true)
    }
    interpreterOptions = options
  }

  /**
   * If construction throws with a message mentioning TfLiteGpuDelegate, it retries once on the CPU
   * with XNNPACK and no delegate. Any other failure leaves interpreter null, so both buffer setups
   * skip their work.
   */
  private fun createInterpreter() {
    try {
      interpreter = modelBuffer?.let { Interpreter(it, interpreterOptions) }
    } catch (e: Exception) {
      val message = e.message
      debugLogger?.error("ObjectDetector", "create failed -> ${e.message}")
      message?.takeIf { it.isNotEmpty() }?.apply {
        if (this.contains("TfLiteGpuDelegate")) {
          interpreter?.apply {
            this.setCancelled(true)
            this.close()
          }
          interpreter = null
          gpuDelegate?.close()
          gpuDelegate = null
          interpreterOptions = Interpreter.Options().setNumThreads(config.numThreads)
            .setUseXNNPACK(true).setCancellable(true)
          interpreter = modelBuffer?.let { Interpreter(it, interpreterOptions) }
        }
      }
    }
  }

  /**
   * The interpreter is cancelled and closed before the delegates it was built with.
   */
  open fun close() {
    interpreter?.apply {
      this.setCancelled(true)
      this.close()
    }
    interpreter = null
    nnApiDelegate?.close()
    nnApiDelegate = null
    gpuDelegate?.close()
    gpuDelegate = null
  }

  /** Runs the model on the bitmap and returns the detections left after non maximum suppression. */
  open fun recognizeImage(bitmap: Bitmap): List<RawResult>? {
    val s = System.currentTimeMillis()

    // The pixel loop below assumes the result is exactly inputSize by inputSize.
    val bm = BitmapResizer.resize(bitmap, config.inputSize)

    // Debug copies go to tensorflow_input as timestamped JPEGs; write failures are ignored.
    if (config.saveImages) {
      val dirpath =
        File(context.getExternalFilesDir(null), "tensorflow_input")
      if (!dirpath.exists()) {
        dirpath.mkdir()
      }
      val file =
        File(dirpath, "${System.currentTimeMillis()}.jpg")
      val filePath = file.absolutePath
      try {
        val output = FileOutputStream(File(filePath))
        bm.compress(Bitmap.CompressFormat.JPEG, 100, output)
        output.flush()
        output.close()
      } catch (e: Exception) {
      }
    }
    val width: Int = bm.getWidth()
    val height: Int = bm.getHeight()
    // Pixels are row-major, so row i, column j sits at i * inputSize + j.
    bm.getPixels(intValues, 0, bm.width, 0, 0, bm.width, bm.height)
    inputBuffer?.rewind()
    for (i in 0 until config.inputSize) {
      for (j in 0 until config.inputSize) {
        val pixelValue = intValues[i * config.inputSize + j]
        if (config.isQuantized) {
          // Quantized model
          inputBuffer?.put((((pixelValue shr 16 and 0xFF) - 0f) / 255 / inputStd + inputMean).toInt().toByte())
          inputBuffer?.put((((pixelValue shr 8 and 0xFF) - 0f) / 255 / inputStd + inputMean).toInt().toByte())
          inputBuffer?.put((((pixelValue and 0xFF) - 0f) / 255 / inputStd + inputMean).toInt().toByte())
        } else { // Float model
          inputBuffer?.putFloat(((pixelValue shr 16 and 0xFF) - 0f) / 255)
          inputBuffer?.putFloat(((pixelValue shr 8 and 0xFF) - 0f) / 255)
          inputBuffer?.putFloat(((pixelValue and 0xFF) - 0f) / 255)
        }
      }
    }
    bm.recycle()

    outputBuffer?.rewind()
    // Output index 0 is bound to the preallocated buffer, which is rewound first so the model
    // writes from the start.
    val outputBuffers = mutableMapOf<Int, Any?>(0 to outputBuffer!!)

    val inputBuffers = arrayOf<Any>(inputBuffer!!)

    debugLogger?.info("ObjectDetector", "prepareImage took ${(System.currentTimeMillis() - s)}ms")

    interpreter?.runForMultipleInputsOutputs(inputBuffers, outputBuffers)

    // Find the best detections.
    val raw = outputBuffers[0] as ByteBuffer?
    if (raw == null) {
      return null
    }
    raw.rewind()

    // array for recognitions
    val recognitions = arrayListOf<RawResult>()

    // Scaling the first four values by inputSize turns normalised box coordinates into pixels,
    // e.g. centre 0.5 with inputSize 320 gives 160.
    val outputLocations = Array(1) { Array(numDetections) { FloatArray(numClasses) } }

    for (i in 0 until numDetections) {
      for (j in 0 until numClasses) {
        if (config.isQuantized) {
          // The byte is read unsigned, then shifted by the zero point and multiplied by the scale.
          outputLocations[0][i][j] = outputScale * ((raw.get().toInt() and 0xFF) - outputZeroPoint)
        } else {
          outputLocations[0][i][j] = raw.float
        }
      }
      for (j in 0..3) {
        outputLocations[0][i][j] *= config.inputSize.toFloat()
      }
    }

    for (b in 0 until numDetections) {
      // Index 4 holds the objectness score and the label scores start at index 5, so each row must
      // have at least 5 + labels.size values.
      val confidence: Float = outputLocations[0][b][4]
      val detectedClassScore = FloatArray(labels.size)
      System.arraycopy(outputLocations[0][b], 5, detectedClassScore, 0 ,labels.size)

      // Picks the highest label score above zero, and ties keep the earliest index.
      var maxScore = 0f
      var detectedClass = -1
      for (i in 0 until labels.size) {
        if (detectedClassScore[i] > maxScore) {
          detectedClass = i
          maxScore = detectedClassScore[i]
        }
      }

      // The final score is the class score times objectness, e.g. 0.8 × 0.9 = 0.72, and that is
      // compared with minScore.
      val confidenceInClass = maxScore * confidence
      if (confidenceInClass >= config.minScore) {
        val x = outputLocations[0][b][0]
        val y = outputLocations[0][b][1]
        val w = outputLocations[0][b][2]
        val h = outputLocations[0][b][3]

        // Converts centre and size to corners, e.g. x 160 and w 100 give left 110 and right 210.
        val left: Float = x - w / 2
        val top: Float = y - h / 2
        val right: Float = x + w / 2
        val bottom: Float = y + h / 2

        // Corners are clamped to the resized bitmap, 0 up to width - 1 and height - 1.
        val rect = RectF(
            FloatMath.max(0.0f, left),
            FloatMath.max(0.0f, top),
            FloatMath.min((width - 1).toFloat(), right),
            FloatMath.min((height - 1).toFloat(), bottom)
        )

        val pred = RawResult(
          labels[detectedClass], confidenceInClass, rect, detectedClass
        )
        recognitions.add(pred)
      }
    }
    val result = nonMaxSuppression(recognitions)
    debugLogger?.info("ObjectDetector", "recognizeImage took ${(System.currentTimeMillis() - s)}ms")
    return result
  }

    /**
     * Handles one label index at a time. It repeatedly keeps the highest-confidence box, then
     * drops every remaining box of that class whose IoU with it is 0.6 or more. Boxes never
     * suppress boxes of another class, and the result is grouped by class in label order.
     */
    fun nonMaxSuppression(boxes: ArrayList<RawResult>): ArrayList<RawResult> {
      // do non maximum suppression to remove overlapping boxes
      val cls_dets = ArrayList<RawResult>()
      for (classInd in 0 until labels.size) {
        val dets =
          PriorityQueue<RawResult>(50) { o1, o2 ->
            // Intentionally reversed to put high confidence at the head of the queue.
            o2.confidence!!.compareTo(o1.confidence!!)
          }
        for (i in 0 until boxes.size) {
          if (boxes[i].classIndex == classInd) {
            dets.add(boxes[i])
          }
        }
        while (!dets.isEmpty() && dets.size > 0) {
          // Element 0 of a PriorityQueue's array is its head, the highest confidence here. The
          // other elements come in heap order, which does not matter because each is compared only
          // with maxDet.
          val maxDet = dets.toTypedArray()[0]
          cls_dets.add(maxDet)
          val new_dets =
            PriorityQueue<RawResult>(50) { o1, o2 ->
              // Intentionally reversed to put high confidence at the head of the queue.
              o2.confidence!!.compareTo(o1.confidence!!)
            }
          var i = 1
          while (i < dets.toTypedArray().size) {
            val det_b = dets.toTypedArray()[i]
            val det_a: RectF = maxDet.location!!
            val det_b_loc: RectF = det_b.location!!
            val old_inter_area = intersectionArea(det_a, det_b_loc)
            val old_inter_area2 = intersectionArea(det_a, det_b_loc)
            val area_a = (det_a.right - det_a.left) * (det_a.bottom - det_a.top)
            val area_b = (det_b_loc.right - det_b_loc.left) * (det_b_loc.bottom - det_b_loc.top)
            // IoU is intersection over union, e.g. two 10×10 boxes overlapping 5×10 give 50 / (100
            // + 100 - 50) ≈ 0.33, so the second box is kept.
            val over = old_inter_area / (area_a + area_b - old_inter_area2)
           if (over < 0.6f) {
              new_dets.add(det_b)
            }
            i++
          }
          dets.clear()
          dets.addAll(new_dets)
        }
      }
      return cls_dets
    }

  /**
   * Returns the overlap length of two intervals given as centre and width. It is negative when
   * they are apart, e.g. 0..10 and 12..14 give -2.
   */
  private fun overlap1D(x1: Float, w1: Float, x2: Float, w2: Float): Float {
    val l1 = x1 - w1 / 2
    val l2 = x2 - w2 / 2
    val left = FloatMath.max(l1, l2)
    val r1 = x1 + w1 / 2
    val r2 = x2 + w2 / 2
    val right = FloatMath.min(r1, r2)
    return right - left
  }

  /**
   * Rebuilds centre and size from each rectangle's corners, and returns 0 when the boxes are apart
   * on either axis.
   */
  fun intersectionArea(boxA: RectF, boxB: RectF): Float {
    val dx = overlap1D((boxA.left + boxA.right) / 2, boxA.right - boxA.left,
        (boxB.left + boxB.right) / 2, boxB.right - boxB.left)
    val dy = overlap1D((boxA.top + boxA.bottom) / 2, boxA.bottom - boxA.top,
        (boxB.top + boxB.bottom) / 2, boxB.bottom - boxB.top)
    if (dx < 0 || dy < 0) return 0f
    return dx * dy
  }
}
