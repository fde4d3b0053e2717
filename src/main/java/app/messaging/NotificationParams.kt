/*
 * Uses the same kind/value scheme as MessagingHelper. Depending on kind, value holds a push
 * message Bundle read by the getters, a ShamsiDate served as a picker date, a ByteBuffer for
 * digests, a TypeAdapter for response bodies, a progress Dialog, a DefaultPlanner for the Planner
 * methods to forward to, or a future or Resumable for call results. Kind 5 instances are the
 * callbacks MessagingHelper.createChannel enqueues. Every message getter reads through getValue,
 * which falls back from a gcm.n. key to its gcm.notification. form. getLocalizedString layers the
 * plain value, a string resource named by _loc_key and format arguments from _loc_args.
 */
package app.messaging

import android.app.Dialog
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.sdk.SdkServiceManager
import calendar.BaseDate
import calendar.ShamsiDate
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.Strictness
import com.google.gson.TypeAdapter
import com.bumptech.glide.load.data.DataFetcher
import connection.CacheKey
import connection.Config
import connection.DefaultPlanner
import connection.Planner
import coroutine.Resumable
import coroutine.Results
import digest.DigestUpdater
import http.Cache
import http.ResponseBody
import http.SettingsState
import http.Url
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import loader.FetcherFactory
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ResourceLoader
import loader.assetFetcher
import mydnspanel.numberEntry.nabzekar.R
import org.json.JSONArray
import org.json.JSONException
import remote.BodyConverter
import remote.Call
import remote.CancelableFuture
import remote.Response
import remote.ResponseCallback
import remote.ResponseException
import store.Settings
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.MissingFormatArgumentException
import java.util.Objects

class NotificationParams : ResponseCallback, BodyConverter, LoaderFactory, FetcherFactory, DigestUpdater, Planner, PersianPickerDate  {

    /**
     * Set once by a constructor; the callbacks, build and toString branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The role's object; a method cast to the wrong type throws.
     */
    @JvmField
    var value: Any? = null

    /**
     * Wraps an existing object, such as the CancelableFuture for kind 5, a DefaultPlanner, or the
     * AssetManager for kind 12.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        value = target
    }

    /**
     * Kind 2 holds the HashMap MessagingHelper's kind 4 constructor copies. Kind 14 holds exactly
     * one Long's worth of bytes, kind 15 leaves value null, and other kinds get the
     * SdkServiceManager instance.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> value = HashMap<Any?, Any?>()
            8 -> value = ShamsiDate()
            14 -> value = ByteBuffer.allocate(8)
            15 -> {}
            else -> value = SdkServiceManager.getInstance(null)
        }
    }

    /**
     * Only the adapter is kept, and convert uses it.
     */
    constructor(gsonBuilder: Gson, typeAdapter : TypeAdapter<*>) {
        kind = 7
        value = typeAdapter
    }

    constructor(bundle: Bundle) {
        kind = 10
        // Copied, so keys later added to or removed from the caller's bundle do not reach the
        // getters.
        value = Bundle(bundle)
    }

    /**
     * Creates and sets up the dialog on the first call only; value must be null or a Dialog. The
     * inflated layout must have a title view and a CardView root, or this throws.
     */
    fun showProgressDialog(context: Context){
        if ((value as Dialog?) == null ) {
            value = Dialog(context)
            (value as Dialog).requestWindowFeature(Window.FEATURE_NO_TITLE)
            (value as Dialog?)?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null, false)
            val title: TextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.title)
                )
            val root = view as CardView
            (value as Dialog?)?.setContentView(root)
            (value as Dialog?)?.setCancelable(false)
            (value as Dialog?)?.setCanceledOnTouchOutside(false)
            title.text = "صبر کنید ..."
        }
        // Shows it only when hidden, so repeated calls don't stack.
        if ((value as Dialog?)?.isShowing == false)
            (value as Dialog).show()
    }

    /**
     * The Dialog stays in value after dismissal, so the next showProgressDialog shows it again
     * without inflating.
     */
    fun dismissDialog(){
        // Dismiss the dialog
        if ((value as Dialog?) != null && (value as Dialog).isShowing == true)
            (value as Dialog).dismiss()
    }

    /**
     * Kind 12 uses this as the fetcher factory (mode 0); other kinds ask the registry for a
     * Uri-to-AssetFileDescriptor loader.
     */
    override fun build(
        registry: LoaderRegistry
    ): Loader {
        return when (kind) {
            12 -> ResourceLoader(value as AssetManager , this)
            else -> ResourceLoader(value as Resources ,
                registry.build(Uri::class.java, AssetFileDescriptor::class.java))
        }
    }

    /**
     * Feeds the bytes, then the Long's eight big-endian bytes; 1L adds 00 00 00 00 00 00 00 01.
     * Resetting position makes putLong write at the start each time. The lock stops callers
     * sharing this buffer from overwriting each other's bytes.
     */
    override fun updateDigest(
        bytes: ByteArray,
        requestedObject : Any,
        messageDigest: MessageDigest
    ) {
        var result = requestedObject as Long
        messageDigest.update(bytes)
        synchronized(value as ByteBuffer) {
            (value as ByteBuffer).position(0)
            messageDigest.update((value as ByteBuffer).putLong(result).array())
        }
    }

    /**
     * Every Planner method here forwards to the DefaultPlanner in value.
     */
    override fun getConfig(): Config = (value as DefaultPlanner).buildConfig()

    override fun isOpen(): Boolean = (value as DefaultPlanner).state.isOpen()

    override fun createDataFetcher(manager: AssetManager, assetPath: String): DataFetcher<*>  {
        return assetFetcher(manager, assetPath, 0)
    }

    override fun checkUrl(url : Url): Boolean  = (value as DefaultPlanner).checkUrl(url)

    override fun getSettings(): Settings = (value as DefaultPlanner).settings

    override fun getCache(): Cache = (value as DefaultPlanner).cache

    /**
     * Kind 5 fails the future; others resume the Resumable with a failure.
     */
    override fun onFailure(
        call: Call,
        throwable: Throwable
    ) {
        when (kind) {
            5 -> (value as CancelableFuture).completeExceptionally(throwable)
            else -> (value as Resumable).resumeWith(Results.failure(throwable))
        }
    }

    /**
     * Kind 5 completes with the whole Response whatever its status; other kinds resume with the
     * body only on success.
     */
    override fun onResponse(
        call: Call,
        response: Response
    ) {
        when (kind) {
            5 -> (value as CancelableFuture).complete(response)
            else -> {
                val continuation = value as Resumable
                if (response.raw.successful) {
                    continuation.resumeWith(response.body)
                } else {
                    continuation.resumeWith(Results.failure(ResponseException(response)))
                }
            }
        }
    }

    /**
     * Joins weekday name, day, month name and year with two spaces between each.
     */
    fun describe(): String {
        val date: BaseDate = value as ShamsiDate
        return date.dayNames[BaseDate.dayOfWeek(date)] + "  " + (value as ShamsiDate).day + "  " +
                (value as ShamsiDate).monthName() + "  " + (value as ShamsiDate).year
    }

    // Kind 8 is the picker's date: what PersianDatePickerDialog hands its listener.
    override fun getPersianYear(): Int = (value as ShamsiDate).year

    override fun getPersianMonth(): Int = (value as ShamsiDate).month

    override fun getPersianDay(): Int = (value as ShamsiDate).day

    override fun getPersianLongDate(): String = describe()

    /**
     * Each part is checked and applied in order, and any exception is only printed. A bad year
     * changes nothing, while a bad month leaves the new year in place; whatever setDay throws is
     * caught the same way.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        try {
            (value as ShamsiDate).apply {
                if (year > 0) {
                    this.year = year
                    recalculate(true)
                } else {
                    throw IllegalArgumentException("PersianDate Error: ##=> Year must be greater than 0")
                }
            }
            (value as ShamsiDate).apply {
                if (month in 1..12) {
                    this.month = month
                    recalculate(true)
                } else {
                    throw IllegalArgumentException(
                        "PersianDate Error: ##=> Month must be between 1 and 12"
                    )
                }
            }
            (value as ShamsiDate).setDay(day)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps only "from" and keys starting with "google.c.a."; {from, google.c.a.e, gcm.n.title}
     * becomes {from, google.c.a.e}. Removing from the copy while looping over the original avoids
     * changing the set being iterated.
     */
    fun getFilteredBundle(): Bundle {
        val messageMap : Bundle = (value as Bundle)
        val copy = Bundle(messageMap)
        for (s in messageMap.keySet()) {
            if (s.startsWith("google.c.a.") || s == "from") {
                continue
            } else {
                copy.remove(s)
            }
        }
        return copy
    }

    /**
     * True for "1" or any casing of "true"; a missing key gives parseBoolean(null), which is
     * false.
     */
    fun getBoolean(str: String): Boolean {
        val value: String? = getValue( str)
        return value == "1" || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Returns null for a missing, empty or malformed value, logging a warning only when the value
     * is malformed.
     */
    fun getJsonArray(str: String): JSONArray? {
        val value: String? = getValue( str)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(str) + ": " + value + ", falling back to default")
            }
        }
        return null
    }

    /**
     * Prefers the literal value, then the string resource named by the _loc_key entry. It returns
     * null if neither exists or the resource id is 0.
     */
    fun getLocalizedString(resources: Resources,
                           packageName: String, s: String): String? {
        val _string: String? = getValue( s)
        if (!TextUtils.isEmpty(_string)) {
            return _string
        }
        val locKey: String? = getValue( s + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val resourceId: Int = resources.getIdentifier(locKey, "string", packageName)
        if (resourceId == 0) {
            Log.w("NotificationParams", stripPrefix(s + "_loc_key") + " resource not found: " + s + " Default value will be used.")
            return null
        }
        val argsArray: JSONArray? = getJsonArray(s + "_loc_args")
        val locArgs: Array<String>? = if (argsArray == null) {
            null
        } else {
            val length = argsArray.length()
            // optString turns non-string array elements into their string form.
            Array(length) { i -> argsArray.optString(i) }
        }
        if (locArgs == null) {
            return resources.getString(resourceId)
        }
        // Fewer arguments than the format needs makes getString throw, and null is returned
        // instead.
        return try {
            resources.getString(resourceId, *locArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams", "Missing format argument for " + stripPrefix(s) + ": " + locArgs.contentToString() + " Default value will be used.", e)
            null
        }
    }

    /**
     * Null when the value is missing, empty or not a base-10 int.
     */
    fun getInteger(key: String): Int? {
        val value: String? = getValue(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return value!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int")
            }
        }
        return null
    }

    /**
     * If "gcm.n.title" is absent but "gcm.notification.title" exists, the latter is read; other
     * keys are read as given. getString yields null for a missing or non-String entry.
     */
    fun getValue(key: String): String? {
        var key = key
        if (!(value as Bundle).containsKey(key) && key.startsWith("gcm.n.")) {
            val shortKey: String =
                if (!key.startsWith("gcm.n.")) key else key.replace("gcm.n.", "gcm.notification.")
            if ((value as Bundle).containsKey(shortKey)) {
                key = shortKey
            }
        }
        return (value as Bundle).getString(key)
    }

    companion object {
        /**
         * Volatile so a write from one thread is visible to readers on others.
         */
        @Volatile
        @JvmField
        var instance: NotificationParams? = null

        /**
         * Checks both "gcm.n.e" and "gcm.notification.e" for exactly "1".
         */
        @JvmStatic
        fun isEnabledFlag(extras: Bundle): Boolean {
            return "1" == extras.getString("gcm.n.e")
                    || "1" == extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Drops the six-character "gcm.n." prefix, so "gcm.n.title" becomes "title".
         */
        @JvmStatic
        fun stripPrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) {
                key.substring(6)
            } else key
        }
    }

    override fun toString(): String {
        val string = when (kind) {
            // Kind 4 expects a String value; "abc" prints as "<abc>".
            4 -> "<${value as String}>"
            else -> super.toString()
        }
        return string
    }

    override fun isCached(cacheKey: CacheKey): Boolean {
        return (value as DefaultPlanner).isCached(cacheKey)
    }

    /**
     * Reuses the body's cached SettingsState if one exists, otherwise creates one and stores it on
     * the body. Reading is LEGACY_STRICT, and trailing content after the value throws
     * JsonIOException. The body is closed in finally, after success or failure.
     */
    override fun convert(value: Any): Any? {
        val body: ResponseBody = value as ResponseBody
        val settings: SettingsState = body.settingsState
                ?: SettingsState(body.source(), body.charset()).also { body.settingsState = it }
        val reader = JsonReader(settings)
        val strictness: Strictness = Strictness.LEGACY_STRICT
        Objects.requireNonNull(strictness)
        reader.strictness = strictness
        try {
            val o: Any? = (this.value as TypeAdapter<*>).read(reader)
            if (reader.peek() !== JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return o
        } finally {
            body.close()
        }
    }

}
