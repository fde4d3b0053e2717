/*
 * Wraps a suspend block as an AbstractFlow and runs it with each collector given to collectSafely
 * as receiver. Exceptions from the block reach the collecting caller unchanged.
 */
package app.flow

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalCoroutinesApi::class)
internal class SafeCollector<T>(val upstream: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>() {
    override suspend fun collectSafely(
        collector: FlowCollector<T>
    ) {
        val coroutine = collector

        try {
            coroutine.upstream()
        } catch (e: Throwable) {
            throw e
        }
    }
}
