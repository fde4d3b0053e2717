package app.receivers

import android.graphics.Bitmap

/**
 * A bitmap pool (the library role app.sdk.MediaLoader also plays; nothing in the app uses it):
 * a / c get a bitmap of a size, b puts one back, e trims to a level, g clears.
 */
interface o_2 {
    fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun b(bitmap: Bitmap)
    fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun e(level: Int)
    fun g()
}
