package app.flow

import kotlinx.coroutines.CancellationException

/**
 * Thrown by a collector to stop the flow it collects once it has what it needs; owner is that
 * collector, so the code that started the collection can tell its own stop from other errors.
 */
class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
