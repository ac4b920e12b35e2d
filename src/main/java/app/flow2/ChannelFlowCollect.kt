/*
 * A flow operator that collects the upstream flow straight into the downstream collector. The
 * ChannelFlowOperator base class adds a channel and switches context when the context, capacity or
 * overflow settings require it. The file-level suppressions and opt-in let this class extend the
 * library's internal classes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.flow2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

class ChannelFlowCollect<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3, // Channel.OPTIONAL_CHANNEL
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
        // When later operators fuse with this one, a single new instance carries the merged
        // settings instead of one operator being stacked on another.
        return ChannelFlowCollect(flow, context, capacity, onBufferOverflow)
    }

    override suspend fun flowCollect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }

}
