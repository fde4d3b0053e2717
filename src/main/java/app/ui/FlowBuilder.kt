package app.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Turns a request into the events its collector shows: Loading(true), then Success with the
 * answer or FailureResult when the request throws, then Loading(false). The request runs on IO.
 */
class FlowBuilder {
    companion object {
        fun fromRequest(request: suspend () -> Any?): Flow<UiEvent> = flow {
            emit(Loading(true))
            val event = try {
                Success(request())
            } catch (e: Exception) {
                FailureResult(e)
            }
            emit(event)
            emit(Loading(false))
        }.flowOn(Dispatchers.IO)
    }
}
