package dranorex

/** Told when the runner's model is ready and when each classification ends (null on failure). */
interface ClassificationListener {
    fun onInitialized()

    fun onResult(results: DranoRexResults?)
}
