package http

import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.readBomAsCharset
import okio.BufferedSource
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/**
 * An address requests are made to.
 */
interface Url

/**
 * The plans kept for later tries.
 */
interface Cache

/**
 * An answer's body: its bytes, their charset, and the reader made over them once.
 */
interface ResponseBody {
    var settingsState: SettingsState?

    fun source(): BufferedSource

    fun charset(): Charset

    fun close()
}

/**
 * Reads a body's characters, in the charset its byte-order mark names or else in [charset].
 */
class SettingsState(private val source: BufferedSource, private val charset: Charset) : Reader() {
    private var delegate: Reader? = null

    override fun read(cbuf: CharArray, off: Int, len: Int): Int {
        val reader = delegate ?: InputStreamReader(source.inputStream(), source.readBomAsCharset(charset)).also { delegate = it }
        return reader.read(cbuf, off, len)
    }

    override fun close() {
        delegate?.close() ?: source.close()
    }
}

/**
 * Settings of a connection pool: its task runner, timeouts, ping interval, retry and fallback
 * flags, and the routes it serves.
 */
class PoolConfig(
    val taskRunner: TaskRunner,
    val readTimeout: Int,
    val writeTimeout: Int,
    val connectTimeout: Int,
    val pingInterval: Int,
    val retryOnFailure: Boolean,
    val fastFallback: Boolean,
    val routes: Any
)
