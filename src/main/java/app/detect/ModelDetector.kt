/*
 * Runs an on-device object detector over a bitmap and turns its raw detections into a
 * DranoRexResults list with at most one entry per name. The model bytes are built in memory the
 * first time the runner asks modelSource for them: a read-only asset mapping is joined with a head
 * that is decrypted using serverSecretKey and then Base64-decoded. The init block builds the
 * runner and marks the detector ready. run wraps detect and sets the running flag around it, so
 * that a release() that arrives during inference is deferred until detect returns or throws.
 */
package app.detect

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import app.cache.KvStore
import app.crypto.Decryptor
import common.DebugLogger
import detection.DetectorConfig
import detection.ModelBufferProvider
import detection.RawResult
import dranorex.DranoRexResults
import dranorex.DranoRexResult
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * threshold becomes the runner's minimum score, and useNnApi is passed through to the detector
 * config unchanged.
 */
class ModelDetector(
    private val context: Context,
    private val serverSecretKey: String,
    threshold: Float,
    useNnApi: Boolean,
    private val logger: DebugLogger?
) : Detector {


    /**
     * ready is set only once construction of the runner has returned, and it is cleared by
     * release(), including a deferred release.
     */
    private var ready = false
    /**
     * runner is nulled after close, so a later detect sees null and returns null instead of
     * calling a closed runner.
     */
    private var runner: ObjectDetector? = null

    // The asset holds only the tail of the model; the encrypted head is decrypted and prepended.
    private val modelSource = object : ModelBufferProvider {
        override fun createModelBuffer(): ByteBuffer? {
            // The mapping covers only the asset's own slice of the APK (startOffset,
            // declaredLength), so it also works when the asset is stored inside the package.
            val buffer: MappedByteBuffer? = try {
                context.assets
                    .openFd("model/oc-8-decrease.tflite")
                    .use { afd ->
                        FileInputStream(afd.fileDescriptor).use { stream ->
                            stream.channel
                                .map(FileChannel.MapMode.READ_ONLY, afd.startOffset, afd.declaredLength)
                        }
                    }
            } catch (e: Exception) {
                logger?.error("TFUtils", "loadModel failed -> ${e.message}")
                null
            }

            // A failed open or map has already been logged, so returning null just tells the
            // runner there is no model.
            if (buffer == null) return null

            // The loop copies the mapped bytes into a heap array with relative gets from position
            // 0 up to limit.
            val firstBytes = ByteArray(buffer.limit())
            for (i in 0 until buffer.limit()) {
                firstBytes[i] = buffer.get()
            }

            val start = System.currentTimeMillis()
            // The decrypted text is expected to be Base64, which is decoded below into the model
            // head.
            val decryptedContent = Decryptor.decrypt(
                "B87D8578CCDB6032C5FFCC8C081BBEA3EF557D19DBEA38CD8439A44D4883FB6D",
                serverSecretKey,
                "1A4CD75D431A20B281C931A6D8A0DFD3DE36B049A86F8D2CC12A4A496B5EAF4EF74B245F2F3CBBC6E5AF2839A5908A87F3608364AAB5B23B767A4F719C0564A9D3DA6D1EBECA5CCB28C9C3224F1F7E50A99E02027EA258C8BB50548ABCE5D945934698409361D90E4574CF72259EAA9AE54E0419022DB570D1147B7219446D7D2B734A7D601F921DD2B9C786BA4DC9DD960806A01BD2C7091108DA2EDDBDFFE6C4BA7D44D165D7A95386BF2326DAE04741486F65638F0750E5B81DCD4764A7EF8EFBF6DA803FD384630EE4D2DE2D56E1EF26F1364AB02FDD3671F58023B94DC0C384E82FBBDD4B9C62E55D86F220D4E54D3AA1DD8C0D8583FE3D00913853CE19450B59C47AC7EA7CD19FD93CA1A3A7BF7CBF94CB851333656C9F2753757FDAD85C5D8FF2BD83B906304766CDAD03B1989B2764E1108639279E2A881207AF00D1A2F753CA3BE45EDB12BEB3C475ADF9843D58051A61DFC07203E0663E056ADA3D29D949EA87FDEB0DA896BF61D9A00B13901CED192CA7C3A5D9F9F2C9440CF05B5885EC79304702CB93FF0361415E97E49DE8DEA65589A254D993AF2E59FE846FC0AF4B320C2AC635CD8A5DE5A6251CA20111B955FDEEF1823A40A0540B8239268051F7A80FDF2BE718349A2647628FF14532A6365D9E895C5F856ADFE8824C5CF5568A0591161160A3546B4C6AD7A53519499E58DD056F37A0B041C289BD611F9BB68A944D7749E2723830F31E68D99828609EED45BD640D1A2CC1C04DD3774B68F34094679B711BDED27754107AD441F02B97FA3EF687E034206DC0E9532F4F3E02BF64CBCB393B8D3F04E977C50A5C1FBA70FE1CC86CFCD45FE9D67618363C55DD5093963EB8BE71114359916F1D230D26ED94CD5E842B0AC0C581518BB4B1F703841B39BA81568CB3C5D59CB941E943AB57EA1CA8EC7090CBAA8F18F57EB421FFFEA4845304539F8153D9C4D215BC8FBA94C13E08CA48FE4116A0AE2574F18C3FC674964246911CC65E1D158FF30189A3EDFC44F13B6B26DF7C5FACECE5CFD1015897B3FD9BC0391ECE2A7306B032B07C40522CE58065A1069230F5FAAC2E6628F0A0C9DAD5FB405D85768C5CBDFB126400AE0ECE8662FF7AB7D77E88D5D7E75C126793BC63ABA78C491313F1D40D3A7160B6026097927EE8D870FA3F51097D59480BE7CC6E1D30816695C74B79B0435D1A25F3D75BC7F1C9872C557CCE330E076CB97E9C092D1CA7A61EB3E73A2774E39807F50ECA862A10614BA3554B9F60893DB894B1E69071366FEEC8230665811A9672B872F9DE1900F3BFB2ED0AC3130FB628396C2CEBEE0FA447130C9BF45F002A020651E583F3BDF8B19C97332D16CA483959AA9E325B5E60A862B063D23B1F4A1C62771A1727AB94AED147FB28E4F8AC4585FF3FE545CEB378CF4E5B1529200F5286B3FE9078597BF85A6C5B9F62F5E69317707A0D010CF9E0FC95B956D3C406519F756C3C71EA13CD7F6306EF65860066D1A560366BA81CAC9F76CE7A67FD17842F704B7CF58593DE885FDAF984C57DC91FAAB67F5E820E67AF393CE133E6D25F97C9B70F9C2345B91F3847A562A25E1240FB89B37B6D1CFDFCF2086209C67A8139F4E9306CF1AC7A0B2BE3C00DB838DD073AAAE5FC6210F924D4894FA489D22250CA4FD60C885139031F79A04CD0DDF5C460247AE446F38AD4A6270AFDC06268270922DDD8018C3E2CDEC57C3A1E7B21C8910AEC6DBC8A3E770D902FE54F8D45E6EF87F8616C566BBA2C66DD3823483F7010E5ACA9ADCDB27189946149AB6F0AE6E713F7664B3F492B451563627FC8754703CFC96C1332FD686E55095760BBAA912D39B9997E3546ADE9019D41FB58AC9D8873315F90883CA3CD40C0B3ACDA2D9C20CD4C75890B1F6899C20B38B173A27D6902038019B8A38C3215E443C54D8D24893F737800E590252BF77C927333FC3FB93251"
            )
            // Both a null and an empty result abort model creation, because an empty head cannot
            // form a usable model.
            if (decryptedContent.isNullOrEmpty()) {
                logger?.error(TAG, "decrypt model failed -> decryptedContent is null")
                return null
            }
            logger?.info(TAG, "decrypt model took ${System.currentTimeMillis() - start}ms")

            val secondStart = System.currentTimeMillis()
            val secondBytes = Base64.decode(decryptedContent, Base64.NO_WRAP)
            // Sizes add up as in this example: a 1,000-byte asset tail and a 300-byte decoded head
            // give a 1,300-byte direct buffer, with the head at 0–299 and the tail at 300–1299.
            val byteBuffer = ByteBuffer.allocateDirect(firstBytes.size + secondBytes.size)
            // Native byte order is set before any bytes are put.
            byteBuffer.order(ByteOrder.nativeOrder())
            val array = ByteArray(firstBytes.size + secondBytes.size)
            System.arraycopy(secondBytes, 0, array, 0, secondBytes.size)
            System.arraycopy(firstBytes, 0, array, secondBytes.size, firstBytes.size)
            byteBuffer.put(array)
            logger?.info(TAG, "create model took ${System.currentTimeMillis() - secondStart}ms")
            return byteBuffer
        }
    }


    /**
     * releasePending records a release() call that arrived while running was true; run performs it
     * after detect returns or throws.
     */
    private var releasePending = false
    private var running = false

    init {

        // The GPU choice is read from KvStore and defaults to true when no value has been stored.
        val useGPU = KvStore.getBoolean("support_gpu", true)
        runner = ObjectDetector(
            context = context,
            creator = modelSource,
            config = DetectorConfig(
                labelPath = "file:///android_asset/model/oc-8.txt",
                useGpu = useGPU,
                isQuantized = false,
                sigmoid = true,
                inputSize = 320,
                minScore = threshold,
                numThreads = if (useGPU) 4 else 1,
                useNnapi = useNnApi
            ),
            debugLogger = object : DebugLogger {
                // Messages from the runner are re-logged under this class's TAG, and the runner's
                // own tag is dropped.
                override fun info(tag: String, msg: String) {
                    this@ModelDetector.logger?.info(TAG, msg)
                }

                override fun error(tag: String, msg: String) {
                    this@ModelDetector.logger?.error(TAG, msg)
                }
            },
        )
        ready = true
    }

    override fun release() {
        // During inference nothing is closed: ready drops to false at once so callers stop
        // submitting, and the actual call is repeated from run.
        if (running) {
            logger?.error(TAG, "delay release")
            releasePending = true
            ready = false
            return
        }
        // Checking ready first makes a second call after a completed release a no-op.
        if (ready) {
            ready = false
            try {
                runner?.close()
            } catch (e: Exception) {
                logger?.error(TAG, "release failed -> ${e.message}")
            } catch (e: OutOfMemoryError) {
                // An OutOfMemoryError raised while closing is caught and logged rather than
                // propagated.
                System.gc()
                logger?.error(TAG, "release failed -> ${e.message}")
            }
            runner = null
        }
    }

    override fun isReady(): Boolean = ready

    /**
     * Returns null both when detect finds nothing and when it throws.
     */
    override fun run(filePath: String?, bitmap: Bitmap): DranoRexResults? {
        return try {
            running = true
            // running is cleared before the pending-release check below runs, so the release()
            // call from run is not deferred again.
            detect(filePath, bitmap).also {
                running = false
            }
        } catch (e: Exception) {
            running = false
            val message = e.message
            // Any failure other than an already-closed interpreter disables the classifier.
            if (message.isNullOrEmpty() || !message.contains("Internal error: Invalid handle to Interpreter.")) {
                // The flag is persisted, so it stays false for later runs until something else
                // stores a new value.
                KvStore.putBoolean("enable_oc", false)
            }
            logger?.error(TAG, "run failed -> ${e.message}")
            null
        }.also {
            // The deferred release is carried out on both the success path and the failure path.
            if (releasePending) {
                releasePending = false
                release()
            }
        }
    }

    fun detect(filePath: String?, bitmap: Bitmap): DranoRexResults? {
        // A null runner, after release, yields null here and takes the same early return as an
        // empty detection list.
        val cls: List<RawResult>? = runner?.recognizeImage(bitmap)
        if (cls.isNullOrEmpty()) {
            logger?.info(TAG, "run result -> null")
            return null
        }
        logger?.info(TAG, "run result -> $cls")
        // Keep only the first result for each name.
        val picked = ArrayList<DranoRexResult>().also { list ->
            cls.forEach { result ->
                if (list.none { item -> item.name == result.name }) {
                    // The runner's order decides which entry wins; for example, cat 0.9, dog 0.8
                    // and cat 0.7 give cat 0.9 and dog 0.8. The none check scans the whole list
                    // each time, so the cost grows with the square of the result count.
                    list.add(DranoRexResult(result.name, result.confidence))
                }
            }
        }
        logger?.info(TAG, "pick result -> $picked")
        // The source bitmap and filePath travel with the results so that callers can relate
        // detections back to their input.
        return DranoRexResults(results = picked, filePath = filePath, bitmap = bitmap)
    }

    companion object {
        private const val TAG = "ModelDetector"
    }
}
