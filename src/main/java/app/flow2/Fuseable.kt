/*
 * A Flow that can take in context, buffer capacity and overflow settings and return a new Flow.
 * The defaults pass no new context and no fixed capacity.
 */
package app.flow2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

interface Fuseable<T> : Flow<T> {

    fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3, // Channel.OPTIONAL_CHANNEL
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    ) : Flow<T>

}
