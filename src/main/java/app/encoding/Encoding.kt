package app.encoding

import java.io.File

typealias AppFlavor = com.bumptech.glide.load.Encoder<*>

typealias EncodeOptions = com.bumptech.glide.load.Options

/**
 * Writes data to a file; answers whether all of it was written.
 */
interface DataEncoder {
    fun writeToFile(data: Any, file: File, options: EncodeOptions): Boolean
}
