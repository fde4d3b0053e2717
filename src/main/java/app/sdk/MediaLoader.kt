package app.sdk

import app.receivers.o_2
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import app.messaging.MessagingHelper
import device.LazyValue
import events.ScrollListener
import h7.w_2
import java.io.IOException
import java.io.InputStream
import logging.SdkLogger
import o.b_2
import r.b0
import r.h_2
import r.r_2
import r.s_2
import r.z_2
import u.h0_2

/**
 * A single shared instance is created on first use by getInstance.
 */
open class MediaLoader : o_2, b_2, s_2, h0_2 {

    companion object {
        @JvmStatic
        fun getInstance(): MediaLoader {
            // Double-checked locking. The outer check skips the lock once the instance exists. The
            // inner check stops two threads that both saw null from building two instances.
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
         * Volatile makes a fully built instance visible to threads that skip the lock.
         */
        @Volatile
        @JvmField
        var instance: MediaLoader? = null

        @JvmStatic
        fun fromString(text: String, flag: Boolean): w_2 {
            // Reads the constant so its holder class is initialized first.
            val ignored = i7.c.a
            val buffer = h7.f()
            buffer.O(text)
            return i7.c.d(buffer, flag)
        }

        @JvmStatic
        fun getSettings(): MessagingHelper {
            // Same double-checked pattern as getInstance, but it fills MessagingHelper's own
            // static field with an instance built from 0.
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
            serviceManager.callback = sdkCallback
            // If the service already exists, the callback hears success at once. The handler
            // message below is sent either way.
            if (serviceManager.service != null) {
                sdkCallback.onCarouselChanged(LazyValue(com.smartpos.sdk.constant.c.SUCCESS))
            }
            serviceManager.handler.sendEmptyMessage(0)
        }
    }

    override fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun b(bitmap: Bitmap) {
        // Once recycled, the bitmap must not be drawn or read again.
        bitmap.recycle()
    }

    override fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    @Throws(IOException::class)
    override fun d(extractor: MediaExtractor, source: Any) {
        // The source must be a ParcelFileDescriptor. Any other type throws ClassCastException.
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun e(level: Int) {
        // no-op
    }

    override fun f(retriever: MediaMetadataRetriever, source: Any) {
        // As in d, any source other than a ParcelFileDescriptor throws ClassCastException.
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    override fun g() {
        // no-op
    }

    override fun k(defs: z_2): r_2 {
        val inputLoader = defs.c(h_2::class.java, InputStream::class.java)
        return b0(inputLoader, 1)
    }
}
