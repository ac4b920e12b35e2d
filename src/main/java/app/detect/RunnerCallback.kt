package app.detect

import common.DebugLogger
import dranorex.DranoRexRunner

/** Forwards the detector's log lines to the runner's logger. */
class RunnerCallback(private val runner: DranoRexRunner) : DebugLogger {
    override fun info(tag: String, msg: String) {
        runner.logger?.info(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        runner.logger?.error(tag, msg)
    }
}
