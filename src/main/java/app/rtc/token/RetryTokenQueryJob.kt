/*
 * Runs one retry of a token query for a DefaultTokenProvider. It stops at once if the provider is
 * closed. Otherwise it logs the current retry count, records the retry on the strategy, then
 * queries again. As a Function0 it can be passed wherever a no-argument function is expected.
 */
package app.rtc.token

import app.log2.RtcLogger
import app.token.DefaultTokenProvider

class RetryTokenQueryJob(@JvmField val p: DefaultTokenProvider) :
    Function0<Unit> {
    override fun invoke() {
        p.apply {
            // Checked first so that a closed provider neither counts a retry nor starts a query.
            if (closed) return
            RtcLogger.info(
                "DefaultTokenProvider",
                "doing query token job, retryCount ${retryStrategy.retryCount}"
            )

            // The count is logged before retried is called, so the log shows the value as it was
            // before this attempt.
            retryStrategy.retried()

            query()
        }
    }
}
