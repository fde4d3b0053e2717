/*
 * Adds a completion check to a channel-based flow producer. After the producer block returns, its
 * channel must already be closed for sending, which normally means the block ended by awaiting
 * close. create rebuilds the same producer type with new context, capacity or overflow settings,
 * so fused flows keep the check.
 */
package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.CoroutineContext

internal class CallbackFlowProducer<T>(val scope: suspend ProducerScope<T>.() -> Unit,
                                       context : CoroutineContext,
                                       capacity: Int,
                                       onBufferOverflow: BufferOverflow) :
    ChannelFlowProducer<T>(scope, context, capacity,
    onBufferOverflow) {

    /**
     * The super call runs the block first. The check runs only if the block returns normally, not
     * if it throws or is cancelled.
     */
    override suspend fun produceCallback(consumer: ProducerScope<T>) {
        super.produceCallback(consumer)
        if (!consumer.channel.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details.")
        }
    }

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlowProducer<T> =
        CallbackFlowProducer(scope, context, capacity, onBufferOverflow)
}
