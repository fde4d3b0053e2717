/*
 * Holds two untyped values whose meaning depends on which constructor built the object, and each
 * method casts them back to the types it expects. Built from a CallExchange, it pairs an
 * ExchangeSink and an ExchangeSource over the exchange codec's stream, which getSink and getSource
 * return. Built from a binder, it holds a Messenger or a CompatMessenger in one slot and null in
 * the other. As a TaskContinuation it expects an RpcClient and a request Bundle, and resends that
 * request when a task result carries a messenger. A static helper decodes animated images through
 * ImageDecoder.
 */
package app.ui

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import androidx.annotation.RequiresApi
import app.http.CallExchange
import app.http.ExchangeSink
import app.http.ExchangeSource
import app.messaging.CompatMessenger
import app.messaging.RpcClient
import app.messaging.RpcContinuations
import app.messaging.RpcExecutors
import app.resource.AnimatedDrawableResource
import app.stream.DuplexStream
import app.tasks.TaskContinuation
import app.tasks.TaskResult
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener
import com.google.android.gms.common.api.Api
import ir.solraVio.vipCrm.MainActivity
import java.io.IOException
import java.util.Objects

class ClientHolder : DuplexStream, TaskContinuation {

    /**
     * Every constructor fills these slots. Each method casts them, so calling a method that does
     * not match how the object was built throws ClassCastException.
     */
    val first: Any?
    val second: Any?

    /** The (MainActivity) constructor's names: the activity and its ConnectivityManager. */
    val primary: Any? get() = first
    val connectivityManager: Any? get() = second

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    constructor(builder: Api.AbstractClientBuilder<*, *>, key: Api.ClientKey<*>) {
        this.first = builder
        second = "ClientTelemetry.API"
    }

    /**
     * Sink and source both read the same codec stream and both get -1L as their third argument, so
     * the two sides belong to one exchange.
     */
    constructor(exchange: CallExchange) {
        this.first = ExchangeSink(exchange, exchange.codec.stream().getSink(), -1L)
        this.second = ExchangeSource(exchange, exchange.codec.stream().getSource(), -1L)
    }

    /**
     * Wraps a binder that implements either IMessenger or IMessengerCompat.
     */
    @Throws(RemoteException::class)
    constructor(service: IBinder) {
        // The descriptor picks which slot is filled, so exactly one of first and second is
        // non-null afterwards.
        val descriptor = service.interfaceDescriptor

        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            first = Messenger(service)
            second = null
        } else if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            second = CompatMessenger(service)
            first = null
        } else {
            // Any other descriptor is logged and rejected with RemoteException, so no object is
            // returned.
            Log.w("MessengerIpcClient", "Invalid interface descriptor: $descriptor")
            throw RemoteException()
        }
    }

    /**
     * The as-cast throws if the system service lookup returns null.
     */
    constructor(activity: MainActivity) {
        this.first = activity
        second = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    companion object {
        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.P)
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: Options): AnimatedDrawableResource {
            // The header listener receives the requested width, height and options before decoding
            // starts.
            val drawable: Drawable = ImageDecoder.decodeDrawable(
                source,
                DefaultOnHeaderDecodedListener(width, height, options)
            )
            // ImageDecoder returns a plain Drawable for still images, so anything that is not
            // animated is refused with IOException.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return AnimatedDrawableResource(drawable, 2)
        }
    }

    override fun then(task: TaskResult): Any? {
        // These casts run before the success check, so first must be an RpcClient and second a
        // Bundle or null even when the task failed.
        val rpc = first as RpcClient
        val request = second as Bundle?
        if (!task.isSuccessful()) { return task }
        // The task comes back unchanged when it failed, when its result is null, or when the
        // result lacks the google.messenger key.
        val data = task.getResult() as Bundle? ?: return task
        if (!data.containsKey("google.messenger")) { return task }
        // Only in that case is the request sent again, chained with continueOnSuccess on
        // RpcExecutors.DIRECT using RpcContinuations.RESPONSE.
        val previous = rpc.send(request).continueOnSuccess(RpcExecutors.DIRECT, RpcContinuations.RESPONSE)
        return previous
    }

    /**
     * This is valid only for objects built from a CallExchange, since the other constructors store
     * other types in these slots.
     */
    override fun getSink(): okio.Sink {
        return first as ExchangeSink
    }

    override fun getSource(): okio.Source {
        return second as ExchangeSource
    }
}
