package app.stream

import java.io.IOException

/**
 * A stream both written to and read from.
 */
interface DuplexStream {
    fun getSink(): okio.Sink

    fun getSource(): okio.Source
}

/**
 * Reads big-endian values from a stream of bytes.
 */
interface ByteReader {
    fun readUnsignedShort(): Int

    fun readByte(): Short

    fun readFully(length: Int, bytes: ByteArray): Int

    fun skip(l1: Long): Long
}

/**
 * The stream ended before the bytes asked for.
 */
class EndOfStreamException : IOException()
