/*
 * Contract for face detectors: prepare once, process image paths, then close.
 */
package face

interface Detector {

    fun prepare()

    fun process(path: String, listener: DetectorListener)

    fun close()

}
