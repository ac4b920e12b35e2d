package face

/** Receives the result of one [Detector.process] call. */
interface DetectorListener {

    fun onResult(result: FaceDetectorResult)
}
