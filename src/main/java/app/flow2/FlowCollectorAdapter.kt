/*
 * Lets a SendChannel act as a FlowCollector. Each emit suspends in send, so the channel's capacity
 * sets the pace.
 */
package app.flow2

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter<T>(
    private val channel: SendChannel<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        channel.send(value)
    }

}
