package app.pool

import android.graphics.Bitmap

/**
 * A bitmap pool (the library role app.sdk.MediaLoader also plays; nothing in the app uses it):
 * [get] / [getDirty] a bitmap of a size, [put] one back, [trimMemory] to a level, [clearMemory].
 */
interface BitmapPool {
    fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun put(bitmap: Bitmap)
    fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun trimMemory(level: Int)
    fun clearMemory()
}
