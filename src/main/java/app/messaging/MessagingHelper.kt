/*
 * Bundles several unrelated roles into one class: kind picks the role, and value holds the object
 * that role works on. That object may be a future or Resumable for call results, shared
 * preferences, a thread pool, a connection pool, a sheet dialog, a payment fragment, a loader
 * cache or the SDK service manager. Each constructor fixes kind and fills value, and each method
 * casts value to the type its role needs, so a method called on a helper of another kind throws.
 * createChannel wraps a RemoteCall in a CancelableFuture and enqueues a kind 5 NotificationParams
 * as its callback, so the call's outcome completes that future.
 */
package app.messaging

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.sdk.SdkServiceManager
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelCache
import connection.PoolListener
import connection.RealPool
import coroutine.Resumable
import coroutine.Results
import device.LazyValue
import handler.MessageCallback
import http.PoolConfig
import loader.FetcherFactory
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceLoader
import loader.assetFetcher
import model.CachingLoader
import response.ResponseParser as ResultParser
import remote.Call
import remote.CallAdapter
import remote.CancelableFuture
import remote.RemoteCall
import remote.Response
import remote.ResponseCallback
import remote.ResponseException
import sheet.InsetsCallback
import sheet.SheetDialog
import okhttp3.internal.concurrent.TaskRunner
import unnamed.BaseApi as SdkService
import unnamed.SmartPosPrinterProxy
import widget.InsetsHandler
import app.databinding.FragmentPaymentBinding
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import java.util.Locale
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class MessagingHelper : ResponseCallback, CallAdapter, LoaderFactory, FetcherFactory,
    OnApplyWindowInsetsListener, InsetsHandler, PersianPickerListener {

    /**
     * Set once by a constructor; onResponse, onFailure and build branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The role's object; its expected type depends on kind.
     */
    @JvmField
    var value: Any? = null

    /**
     * Leaves value null, so it must be assigned before any method that casts it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Wraps an existing object, such as the SheetDialog for onApplyWindowInsets, the
     * PaymentFragment for kind 23, the AssetManager for kind 14 or the Resources for kind 16.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        value = target
    }

    /**
     * Kinds not listed get the SdkServiceManager instance, which closePrinter expects.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> value = ArrayList<Any?>()
            // 6 / 0.75 = 8.0, plus 1 gives 9, so six entries fit under the default 0.75 load
            // factor without a resize.
            9 -> value = LinkedHashMap<Any?, Any?>((6 / 0.75f + 1.0f).toInt())
            10 -> {
                value = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            13 -> {
                value = Any()
                Handler(Looper.getMainLooper(), MessageCallback(this, 1))
            }
            15 -> value = ModelCache<Any?, Any?>(500L)
            // Kind 18 wraps a kind 15 helper with a 500 ModelCache. build hands this wrapped
            // helper to CachingLoader.
            18 -> value = MessagingHelper(15)
            20 -> value = LinkedHashSet<Any?>()
            else -> value = SdkServiceManager.getInstance(null)
        }
    }

    /**
     * Kind 4 copies the HashMap held by a NotificationParams, such as the one a kind 2 instance
     * creates, and makes it read-only. Later changes to the source don't show through, and writes
     * throw UnsupportedOperationException.
     */
    constructor(map : NotificationParams) {
        kind = 4
        value = Collections.
        unmodifiableMap(HashMap<Any?, Any?>(map.value as HashMap<*, *>))
    }

    /**
     * Kind 17 passes the timing and retry arguments, in order, into a PoolConfig, with routes
     * given as another helper.
     */
    constructor(
        readTimeout: Int,
        writeTimeout: Int,
        connectTimeout: Int,
        pingInterval: Int,
        retryOnFailure: Boolean,
        fastFallback: Boolean,
        routes: MessagingHelper
    ) {
        kind = 17
        // RealPool gets this unit together with the shared TaskRunner.
        val unit = TimeUnit.MINUTES
        val taskRunner = TaskRunner.INSTANCE
        val poolConfig = PoolConfig(
            taskRunner,
            readTimeout,
            writeTimeout,
            connectTimeout,
            pingInterval,
            retryOnFailure,
            fastFallback,
            routes
        )
        val listener = PoolListener.NONE
        value = RealPool(taskRunner, unit, listener, poolConfig)
    }

    /**
     * Kind 12: if shared preferences were restored but the marker in the no-backup directory is
     * missing, they are cleared. Files in that directory are excluded from Android backup, so
     * non-empty preferences without a marker point to restored data.
     */
    constructor(context: Context) {
        kind = 12
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        value = sharedPreferences
        val backupFlag = File(
            ContextCompat.getNoBackupFilesDir(context),
            "com.google.android.gms.appid-no-backup"
        )
        if (!backupFlag.exists()) {
            try {
                // createNewFile returns false if the marker appeared in the meantime, so only the
                // caller that creates it checks and clears.
                if (backupFlag.createNewFile()) {
                    // Locks this, the same monitor as @Synchronized clearPrefs, so the emptiness
                    // check cannot overlap a clear.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        clearPrefs()
                    }
                }
            } catch (e: IOException) {
                // On failure the preferences are kept, and the error is logged only at debug
                // level.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Error creating file in no backup dir: " + e.message
                    )
                }
            }
        }
    }

    /**
     * Kind 19: no core threads, no thread limit, idle threads end after 60 seconds. The
     * SynchronousQueue holds no tasks, so each task goes to an idle thread or starts a new one.
     */
    constructor(threadFactory: ThreadFactory) {
        kind = 19
        value = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    /**
     * Kind 12 only; commit writes the change to disk before returning.
     */
    @Synchronized
    fun clearPrefs() {
        (value as SharedPreferences).edit().clear().commit()
    }


    /**
     * Passes 1 as the mode, where NotificationParams passes 0.
     */
    override fun createDataFetcher(manager: AssetManager, assetPath: String): DataFetcher<*> {
        return assetFetcher(manager, assetPath, 1)
    }

    /**
     * Takes and releases value's monitor, so it waits until any thread holding that lock lets go;
     * throws if value is null.
     */
    fun syncBarrier(){
        synchronized(value!!) { }
    }

    override fun getType(): Type  = value as Type

    /** Kind 23: the birth date picked on the payment form, as year/month/day. */
    override fun onDateSelected(persianPickerDate: PersianPickerDate) {
        // Locale.US keeps ASCII digits and padding; year 1370, month 3, day 5 gives "1370/03/05".
        val fragment = value as PaymentFragment
        fragment.birthDate = String.format(Locale.US, "%04d/%02d/%02d", persianPickerDate.persianYear,
            persianPickerDate.persianMonth, persianPickerDate.persianDay)
        (fragment.binding as FragmentPaymentBinding).birthDateEdit.setText(fragment.birthDate)
    }

    /** Kind 23: closing the picker leaves the birth date as it was. */
    override fun onDismissed() {
    }

    /**
     * Needs the default-kind SdkServiceManager. If no service is bound, or the remote call throws
     * RemoteException, it returns SERVER_ERR wrapped in a LazyValue; otherwise it parses the
     * reply.
     */
    fun closePrinter(): LazyValue {
        val result = com.smartpos.sdk.constant.c.SERVER_ERR
        val service: SdkService? = (value as SdkServiceManager).service
        if (service != null) {
            try {
                val data = (service as SmartPosPrinterProxy).sendCommand(
                    "PrinterApi",
                    "closePrinter"
                )
                return ResultParser.parse(data)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
        return LazyValue(result)
    }

    /**
     * Kind 6 unwraps the body on success and completes with a ResponseException otherwise. Other
     * kinds pass the whole Response to the Resumable, the reverse of NotificationParams.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            6 -> {
                val future = (value as CancelableFuture)
                if (response.raw.successful) {
                    future.complete(response.body)
                } else {
                    future.completeExceptionally(ResponseException(response))
                }
            }
            else -> (value as Resumable).resumeWith(response)
        }
    }

    override fun onFailure(call: Call, throwable: Throwable) {
        when (kind) {
            6 -> (value as CancelableFuture).completeExceptionally(throwable)
            else -> ((value as Resumable)
                .resumeWith(Results.failure(throwable)))
        }
    }

    /**
     * Keeps a single insets callback on the sheet behavior: the previous one is removed before the
     * new one is attached. The contains check stops duplicates, and the insets are returned
     * unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dialog = value as SheetDialog
        val previous = dialog.insetsCallback
        if (previous != null) {
            dialog.behavior.Z.remove(previous)
        }
        if (insets != null) {
            val callback = InsetsCallback(
                dialog.container,
                insets
            )
            dialog.insetsCallback = callback
            callback.attachWindow(dialog.window)
            val behavior = dialog.behavior
            val current = dialog.insetsCallback
            val callbacks = behavior.Z
            if (!callbacks.contains(current)) {
                callbacks.add(current)
            }
        }
        return insets
    }

    /**
     * Kind 14 uses this as the fetcher factory, and kind 16 asks the registry for a
     * Uri-to-InputStream loader. Any other kind needs value to be a MessagingHelper, as kind 18
     * sets up.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return when (kind) {
            14 -> ResourceLoader(value as AssetManager, this)
            16 -> ResourceLoader(value as Resources,
                registry.build(Uri::class.java, InputStream::class.java))
            else -> CachingLoader(value as MessagingHelper)
        }
    }

    override fun createChannel(
        call: RemoteCall
    ): Any {
        // The future is returned at once and completed later by the kind 5 callback.
        val future = CancelableFuture(call)
        call.enqueue(NotificationParams(future, 5))
        return future
    }

    companion object {
        /**
         * Volatile so a write from one thread is visible to readers on others; defaultInstance has
         * no such guarantee.
         */
        @Volatile
        @JvmField
        var instance: MessagingHelper? = null

        @JvmField
        var defaultInstance: MessagingHelper? = null
    }
}
