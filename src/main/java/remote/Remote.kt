package remote

import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture

/**
 * A request to the server.
 */
interface Call

/**
 * A request that answers its callback asynchronously.
 */
interface RemoteCall : Call {
    fun enqueue(callback: ResponseCallback)
}

/**
 * The server's answer: [raw] tells whether it succeeded, [body] is its parsed content.
 */
interface Response {
    val raw: Raw
    val body: Any?

    interface Raw {
        val successful: Boolean
    }
}

/**
 * Receives a call's answer or its failure.
 */
interface ResponseCallback {
    fun onResponse(call: Call, response: Response)

    fun onFailure(call: Call, throwable: Throwable)
}

/**
 * An answer that was not successful.
 */
class ResponseException(val response: Response) : RuntimeException()

/**
 * The future a call adapter returns for [call].
 */
class CancelableFuture(val call: RemoteCall) : CompletableFuture<Any?>()

/**
 * Turns a call into the value a service method returns; [getType] is the answer's type.
 */
interface CallAdapter {
    fun getType(): Type

    fun createChannel(call: RemoteCall): Any
}

/**
 * Turns an answer's body into a value.
 */
interface BodyConverter {
    fun convert(value: Any): Any?
}
