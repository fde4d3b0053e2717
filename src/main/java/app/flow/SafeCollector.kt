package app.flow

import kotlin.coroutines.coroutineContext

/**
 * Runs the upstream block against a SafeCollector that wraps the given collector and the caller's
 * coroutine context.
 */
internal class SafeCollector<T>(val upstream: suspend FlowCollector<T>.() -> Unit) : Collector<T> {
    override suspend fun collect(
        collector: FlowCollector<T>
    ) {
        val coroutine = app.flow.SafeCollector(collector, coroutineContext)

        try {
            coroutine.upstream()
        } catch (e: Throwable) {
            // Released on both normal and failing exits. The original exception is rethrown
            // unchanged.
            coroutine.releaseIntercepted()
            throw e
        }
        coroutine.releaseIntercepted()
    }
}
