package app.http

import okio.ForwardingSink
import okio.ForwardingSource
import okio.Sink
import okio.Source
import remote.RemoteCall
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * A call whose answer a suspended caller waits for.
 */
interface HttpCall {
    fun request(): Request

    /**
     * The request sent; [tags] maps tag types to tags.
     */
    interface Request {
        val tags: Map<*, *>
    }
}

/**
 * An answer: [raw] is the HTTP response, [body] its converted content.
 */
interface HttpResponse {
    val raw: okhttp3.Response
    val body: Any?
}

/**
 * Resumes a suspended caller with a call's answer or failure.
 */
interface ResponseCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun resumeWithException(call: HttpCall, exception: Throwable)
}

/**
 * An answer that was not successful.
 */
class HttpStatusException(val response: HttpResponse) : RuntimeException()

/**
 * The service method a request was made for.
 */
interface MethodInvocation {
    val method: Method
}

/**
 * Turns a call into the value a service method returns; [getType] is the answer's type.
 */
interface Collector {
    fun getType(): Type

    fun wrapStream(call: RemoteCall): Any
}

/**
 * Turns an answer's content into a value.
 */
interface BodyConverter {
    fun convert(value: Any?): Any?
}

/**
 * One request and answer on a connection; [codec] carries the bytes.
 */
interface CallExchange {
    val codec: Codec

    interface Codec {
        fun stream(): app.stream.DuplexStream
    }
}

/**
 * The request body written through [exchange]; [contentLength] is -1 when unknown.
 */
class ExchangeSink(val exchange: CallExchange, delegate: Sink, val contentLength: Long) : ForwardingSink(delegate)

/**
 * The response body read through [exchange]; [contentLength] is -1 when unknown.
 */
class ExchangeSource(val exchange: CallExchange, delegate: Source, val contentLength: Long) : ForwardingSource(delegate)
