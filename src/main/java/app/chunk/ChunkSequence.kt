package app.chunk

import kotlin.math.min

/**
 * Splits the range up to [end] into chunks that start at [start] and grow by [factor] each step.
 */
class ChunkSequence(private val start: Long, private val end: Long, private val factor: Int = 2) {
    private var currentStep = 1
    private var consumed = 0L
    private var lastChunk = start

    fun isFinished() = consumed >= end

    fun nextChunk(): Long? {
        // Chunk size is start times the step, capped at what remains; start 10 and end 35 give 10,
        // 20, 5.
        lastChunk = min(start * currentStep, end - consumed)
        currentStep *= factor
        consumed += lastChunk
        return lastChunk
    }

    companion object {

    }
}
