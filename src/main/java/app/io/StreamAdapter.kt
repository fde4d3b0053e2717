/*
 * Adapts one untyped target object to many callback, reader and registration interfaces. Each
 * method casts target to the single type it needs, such as ModuleBuilder,
 * DefaultConnectionPlanner, InputStream, ByteBuffer, Resumable or ArrayPool. So a call only works
 * when the adapter was built around a matching object, and otherwise throws ClassCastException.
 * Apart from target and the companion instance, the methods share no state. The multi-byte stream
 * methods build on readByte or read the same InputStream directly.
 */
package app.io

import android.content.Context
import android.util.Log
import app.anchor.Anchor
import app.anchor.AnchorSource
import app.anchor.FixedAnchor
import app.anchor.ShiftedAnchor
import app.api.ApiService
import app.body.ResponseContent
import app.connection.ConnectionFinder
import app.connection.ConnectionPlanner
import app.connection.DefaultConnectionPlanner
import app.connection.PooledConnection
import app.receivers.AppContextHolder
import app.encoding.DataEncoder
import app.errors.NullBodyException
import app.http.BodyConverter
import app.http.Collector
import app.http.HttpCall
import app.http.HttpResponse
import app.http.HttpStatusException
import app.http.MethodInvocation
import app.http.ResponseCallback
import app.messaging.MessagingHelper
import app.module.ModuleBuilder
import app.pool.ArrayPool
import app.registry.EncoderEntry
import app.serial.FixedSerializer
import app.serial.ProvidedSerializer
import app.serial.SerializerCollector
import app.serialization.TypeSerializer
import app.stream.ByteReader
import app.stream.EndOfStreamException
import app.target.ConfigTarget
import app.target.TargetConfig
import app.target.TargetFactory
import app.target.TargetHandle
import app.target.TargetOwner
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataRewinder
import coroutine.Resumable
import coroutine.Results
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Optional
import kotlin.reflect.KClass
import remote.CancelableFuture
import remote.RemoteCall

class StreamAdapter(@JvmField val target: Any?) : ResponseCallback, Collector, BodyConverter, SerializerCollector,
    TargetFactory, DataEncoder, ByteReader, DataRewinder<Any>, ConnectionFinder {

    /**
     * A Context is wrapped in AppContextHolder, which then becomes target.
     */
    constructor(context: Context) : this(AppContextHolder(context))

    // The kind selects which container backs this adapter
    constructor(kind: Int) : this(
        when (kind) {
            // Kind 3 yields the list findRegisteredValue scans, and 15 yields a HashMap. Any other
            // kind, for example 0, yields the HashSet that getUnmodifiableSet reads.
            3 -> ArrayList<Any?>()
            14 -> TargetConfig(7)
            15 -> HashMap<Any?, Any?>()
            else -> HashSet<Any?>()
        }
    )

    companion object {
        // Volatile makes a write from one thread visible to readers on other threads.
        @Volatile
        @JvmField
        var instance: StreamAdapter? = null
    }

    override fun invokeWithSerializer(c1: KClass<*>, c2: KClass<*>, b: TypeSerializer) {
        // Forwards to addPolymorphic with c1, c2 and the serializer in that order, and the flag
        // set to true.
        val boundary = target as ModuleBuilder
        boundary.addPolymorphic(c1, c2, b, true)
    }

    override fun cleanup() {}

    /**
     * Tries connection plans until one succeeds, the routes run out, or the call is canceled.
     * Cancellation is checked only at the top of each pass.
     */
    override fun execute(): PooledConnection {
        val planner = target as DefaultConnectionPlanner
        var ioException: IOException? = null
        while (!planner.call.isCanceled()) {
            try {
                val plan = planner.nextPlan()
                // A ready plan skips both connect steps and goes straight to handleSuccess.
                if (!plan.isReady()) {
                    var result = plan.connectTcp()
                    // The TLS step runs only when the TCP step neither deferred nor failed
                    if (result.nextPlan == null && result.failure == null) {
                        result = plan.connectTls()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.failure
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        // A deferred plan is not a failure; it is pushed to the front of
                        // deferredPlans, and the loop runs again.
                        planner.deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first failure becomes the thrown exception, and later ones are attached as
                // suppressed. For example, if route A fails in TCP and route B fails in TLS with
                // no routes left, A's exception is thrown with B's inside.
                if (ioException == null) {
                    ioException = e
                } else {
                    ioException.addSuppressed(e)
                }
                if (!planner.hasMoreRoutes(null)) {
                    throw ioException
                }
            }
        }
        // Reached only when cancellation is seen before a plan succeeds or the routes run out.
        throw IOException("Canceled")
    }

    override fun convert(value: Any?): Any? {
        val body = value as ResponseContent
        val boundary = target as BodyConverter
        val observable = boundary.convert(body)
        // A null conversion result becomes Optional.empty() rather than null.
        val maybe = Optional.ofNullable(observable)
        return maybe
    }

    override fun getSource(): ConnectionPlanner {
        val planner = target as DefaultConnectionPlanner
        return planner
    }

    @Throws(EndOfStreamException::class)
    override fun readUnsignedShort(): Int {
        val u8 = readByte().toInt()
        val u82 = readByte().toInt()
        // Big-endian: the first byte is the high byte. Bytes 0x12 then 0x34 give 0x1234 = 4660.
        return u8 shl 8 or u82
    }

    override fun getType(): Type {
        val type = target as Type
        return type
    }

    override fun rewindAndGet(): Any {
        val buffer = target as ByteBuffer
        // Only the position is reset; the limit is unchanged, and the same buffer is returned.
        buffer.position(0)
        return buffer
    }

    override fun wrapStream(call: RemoteCall): Any {
        // The future is returned immediately and completes later through the MessagingHelper
        // callback passed to enqueue.
        val continuation = CancelableFuture(call)
        call.enqueue(MessagingHelper(continuation, 6))
        return continuation
    }

    override fun resumeWithException(call: HttpCall, exception: Throwable) {
        val cancellableContinuation = target as Resumable
        // Wrapping in Results.failure makes the continuation resume by throwing the exception.
        val holder = Results.failure(exception)
        cancellableContinuation.resumeWith(holder)
    }

    override fun writeToFile(data: Any, file: File, options: Options): Boolean {
        val inputStream = data as InputStream
        val byteArrayPool = target as ArrayPool
        // A 64 KiB buffer is borrowed from the pool; the finally block always returns it.
        val buffer = byteArrayPool.get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            var read = inputStream.read(buffer)
            while (read != -1) {
                outputStream.write(buffer, 0, read)
                read = inputStream.read(buffer)
            }
            outputStream.close()
            // Success is set only after a clean close. Any IOException from opening, reading,
            // writing or closing leaves false and is logged only when debug level (3) is enabled
            // for the tag.
            success = true
        } catch (e: IOException) {
            val isLoggable = Log.isLoggable("StreamEncoder", 3)
            if (isLoggable) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // On the failure path the stream may still be open; errors from this close are
            // swallowed.
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                }
            }
            byteArrayPool.put(buffer)
        }
        return success
    }

    override fun createTarget(owner: TargetOwner): TargetHandle {
        val request = target as TargetConfig
        return ConfigTarget(request, 1)
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val cancellableContinuation = target as Resumable
        // Unsuccessful responses resume with an HttpStatusException passed through Results.failure instead of
        // a body.
        val isSuccessful = response.raw.isSuccessful
        if (isSuccessful) {
            val body = response.body
            // A successful response with a body resumes with the body value itself, not a Results
            // wrapper.
            if (body != null) {
                cancellableContinuation.resumeWith(body)
            } else {
                val request = call.request()
                val tags = request.tags as Map<*, *>
                // The MethodInvocation tag on the request names the failing method; without that
                // tag, !! throws instead.
                val invocation = MethodInvocation::class.java.cast(tags[MethodInvocation::class])!!
                val method = invocation.method
                val className = ApiService::class.java.name
                val methodName = method.name
                val nullPointerException = NullBodyException("Response from ${className}.${methodName} was null but response body type was declared as non-null")
                val holder = Results.failure(nullPointerException)
                cancellableContinuation.resumeWith(holder)
            }
        } else {
            val httpException1 = HttpStatusException(response)
            val httpException = Results.failure(httpException1)
            cancellableContinuation.resumeWith(httpException)
        }
    }

    override fun registerCallback(kClass: KClass<*>, provider: (List<Any?>) -> Any?) {
        val boundary = target as ModuleBuilder
        // The provider is wrapped in ProvidedSerializer and registered as contextual, with the
        // flag true.
        val adaptedCallback = ProvidedSerializer(provider)
        boundary.addContextual(kClass, adaptedCallback, true)
    }

    override fun registerFirst(c1: KClass<*>, provider: (Any?) -> Any?) {
        val boundary = target as ModuleBuilder
        // Despite its name, this registers a default serializer; registerLast registers the
        // deserializer.
        boundary.addDefaultSerializer(c1, provider, true)
    }

    override fun registerLast(c1: KClass<*>, provider: (Any?) -> Any?) {
        val boundary = target as ModuleBuilder
        boundary.addDefaultDeserializer(c1, provider, true)
    }

    @Throws(EndOfStreamException::class)
    override fun readByte(): Short {
        val inputStream = target as InputStream
        // read() yields 0..255 or -1. Since -1 becomes EndOfStreamException, the result is always
        // 0..255.
        val value = inputStream.read()
        if (value == -1) {
            throw EndOfStreamException()
        }
        return value.toShort()
    }

    override fun registerSerializer(c1: KClass<*>, serializer: TypeSerializer) {
        val boundary = target as ModuleBuilder
        val typeSafeKey = FixedSerializer(serializer)
        boundary.addContextual(c1, typeSafeKey, true)
    }

    @Throws(EndOfStreamException::class)
    override fun readFully(length: Int, bytes: ByteArray): Int {
        val inputStream = target as InputStream
        var totalRead = 0
        var read = 0
        while (totalRead < length) {
            read = inputStream.read(bytes, totalRead, length - totalRead)
            if (read == -1) {
                break
            }
            totalRead += read
        }

        // Throws only when the stream ended before any byte was read. A length of 0 returns 0
        // without reading.
        return if (totalRead != 0 || read != -1) {
            totalRead
        } else throw EndOfStreamException()
    }

    override fun skip(l1: Long): Long {
        var skipped = 0L
        val inputStream = target as InputStream
        // Negative counts skip nothing and return 0.
        if (l1 < 0L) {
            return 0L
        }

        var remaining: Long = l1
        var skip: Long
        while (remaining > 0L) {
            skip = inputStream.skip(remaining)
            if (skip <= 0L) {
                // skip() made no progress; read one byte to detect end of stream
                val read = inputStream.read()
                if (read == -1) {
                    break
                }
                skip = 1L
            }
            remaining -= skip
        }

        skipped = l1 - remaining
        return skipped
    }

    fun applyOffset(anchor: Anchor): Anchor {
        // Fixed anchors are returned as they are.
        if (anchor is FixedAnchor) {
            return anchor
        }

        val position = target as AnchorSource
        // The offset is negated, so an offset of 5 gives a ShiftedAnchor at index -5.
        val index = -position.offset()
        val entry = ShiftedAnchor(index, anchor)
        return entry
    }

    /**
     * Synchronized on the adapter; the first entry whose dataClass is c1 or a supertype wins.
     * Order matters: an Object entry listed before a String entry would also answer for String.
     * Returns null when nothing matches.
     */
    @Synchronized
    fun findRegisteredValue(c1: Class<*>): Encoder<*>? {
        val registeredPairs = target as ArrayList<*>
        val size: Int = registeredPairs.size
        for (i in 0 until size) {
            val entry = registeredPairs[i] as EncoderEntry
            val dataClass = entry.dataClass
            val isCompatible = dataClass.isAssignableFrom(c1)
            if (isCompatible) {
                return entry.encoder
            }
        }

        return null
    }

    fun getUnmodifiableSet(): Set<Any?> {
        val set: HashSet<Any?> = target as HashSet<Any?>
        synchronized(set) {
            // The returned set is a read-only view, not a copy. The lock covers only creating it,
            // so later changes to the set show through unguarded.
            val c = Collections.unmodifiableSet<Any?>(set)
            return c
        }
    }
}
