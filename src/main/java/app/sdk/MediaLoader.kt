/*
 * Implements three interfaces at once. As a bitmap pool it keeps nothing: each request allocates a
 * fresh bitmap, a returned one is recycled at once, and memory trimming has nothing to release. As
 * a media initializer it points extractors and retrievers at a ParcelFileDescriptor's descriptor.
 * As a loader factory it wraps the registry's GlideUrl-to-InputStream loader in a UrlLoader. The
 * companion object holds lazily created singletons for this class and MessagingHelper, a
 * string-to-Path helper, and the SDK start-up that registers a callback and signals the service
 * manager's handler.
 */
package app.sdk

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import app.messaging.MessagingHelper
import app.pool.BitmapPool
import com.bumptech.glide.load.model.GlideUrl
import device.LazyValue
import events.ScrollListener
import java.io.IOException
import java.io.InputStream
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UrlLoader
import logging.SdkLogger
import okio.Path
import okio.Path.Companion.toPath

open class MediaLoader : BitmapPool, MediaInitializer, LoaderFactory {

    companion object {
        @JvmStatic
        fun getInstance(): MediaLoader {
            // Double-checked locking: the unlocked read skips synchronization once the instance
            // exists. The second check inside the lock stops two racing threads from each creating
            // one.
            if (instance == null) {
                synchronized(MediaLoader::class.java) {
                    if (instance == null) {
                        instance = MediaLoader()
                    }
                }
            }
            return instance!!
        }

        /**
         * Volatile makes a write from one thread visible to the unlocked read in getInstance on
         * other threads.
         */
        @Volatile
        @JvmField
        var instance: MediaLoader? = null

        @JvmStatic
        fun fromString(text: String, flag: Boolean): Path {
            // The flag is okio's normalize argument. For example, "a/../b" becomes "b" when it is
            // true and stays as written when it is false.
            return text.toPath(flag)
        }

        @JvmStatic
        fun getSettings(): MessagingHelper {
            // Uses the same double-checked pattern, but stores the instance in MessagingHelper's
            // own field and locks on that class.
            if (MessagingHelper.instance == null) {
                synchronized(MessagingHelper::class.java) {
                    if (MessagingHelper.instance == null) {
                        MessagingHelper.instance = MessagingHelper(0)
                    }
                }
            }
            return MessagingHelper.instance!!
        }

        @JvmStatic
        fun initSdk(context: Context, sdkCallback: ScrollListener) {
            SdkLogger.log("a", "SdkManager init")
            val serviceManager = SdkServiceManager.getInstance(context)
            // The callback is stored on the manager first. If the service already exists, success
            // is reported right away, and message 0 is sent to the handler in both cases.
            serviceManager.callback = sdkCallback
            if (serviceManager.service != null) {
                sdkCallback.onCarouselChanged(LazyValue(com.smartpos.sdk.constant.c.SUCCESS))
            }
            serviceManager.handler.sendEmptyMessage(0)
        }
    }

    /**
     * Nothing is reused, so each call allocates. createBitmap throws IllegalArgumentException when
     * width or height is zero or negative.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun put(bitmap: Bitmap) {
        // Recycling frees the pixel memory, so a caller must not draw or read the bitmap after
        // handing it back.
        bitmap.recycle()
    }

    /**
     * A newly created bitmap is already cleared, so dirty and clean requests give the same result
     * here.
     */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, source: Any) {
        // The descriptor is only read, never closed, so the caller keeps ownership of it. A
        // non-ParcelFileDescriptor source throws ClassCastException before the extractor is
        // touched.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun trimMemory(level: Int) {
        // no-op
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, source: Any) {
        // As in initializeExtractor, any source other than a ParcelFileDescriptor throws ClassCastException.
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun clearMemory() {
        // no-op
    }

    override fun build(registry: LoaderRegistry): Loader {
        // Asks the registry for whichever loader it holds for GlideUrl to InputStream. The
        // returned UrlLoader delegates to it.
        val inputLoader = registry.build(GlideUrl::class.java, InputStream::class.java)
        return UrlLoader(inputLoader, 1)
    }
}
