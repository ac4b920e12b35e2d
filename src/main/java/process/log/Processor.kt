/*
 * Pairs a started Process with the LogStreamReader that consumes its output.
 */
package process.log

data class Processor(
    @JvmField val process: Process,
    @JvmField val reader: LogStreamReader,
)
