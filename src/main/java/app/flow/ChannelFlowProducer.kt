/*
 * Turns a suspend producer block into a ChannelFlow. On collection, ChannelFlow opens the channel
 * and calls collectTo, which hands its ProducerScope to produceCallback to run the block. create
 * returns a copy with the same block and a new context, capacity or overflow when operators such
 * as buffer or flowOn fuse onto it.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.flow

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext

/**
 * A channel flow whose producer runs [block] in the collector's ProducerScope.
 */
internal open class ChannelFlowProducer<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    open suspend fun produceCallback(consumer: ProducerScope<T>) = block(consumer)

    override suspend fun collectTo(scope: ProducerScope<T>) = produceCallback(scope)

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlowProducer<T> =
        ChannelFlowProducer(block, context, capacity, onBufferOverflow)
}
