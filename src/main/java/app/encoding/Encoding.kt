package app.encoding

import com.bumptech.glide.load.Options
import java.io.File

/**
 * Writes data to a file; answers whether all of it was written.
 */
interface DataEncoder {
    fun writeToFile(data: Any, file: File, options: Options): Boolean
}
