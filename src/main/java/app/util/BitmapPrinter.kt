/*
 * BitmapPrinter serves several unrelated roles through two untyped fields, and each method casts
 * buffer to the type it needs. As a Glide transcoder it compresses a Bitmap, reading buffer as the
 * format and rowCount as quality. encodeRows reads buffer as a Bitmap and packs it into a one-bit
 * raster. siftUp and removeEntry treat buffer as a 1-based min-heap of ScheduledEntry ordered by
 * time, with rowCount as the last index. Callers must set buffer to the matching type first, or
 * the casts throw.
 */
package app.util

import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.load.resource.bytes.BytesResource as ByteArrayResource
import items.Item
import java.io.ByteArrayOutputStream
import jobs.Job
import jobs.JobMode
import kotlin.experimental.or
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import scheduling.ScheduledEntry
import support.Checks
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder as BufferTransform

class BitmapPrinter : BufferTransform<Bitmap, ByteArray> {
    @JvmField
    var rowCount: Int = 0
    @JvmField
    var buffer: Any? = null
    constructor(item: Item, rowCount: Int) {
        Checks.requireNonNull(item)
        buffer = item
        this.rowCount = rowCount
    }

    constructor()

    /**
     * buffer holds JobMode.DEFAULT and rowCount stays 0, the shape toJob reads.
     */
    companion object {
        @JvmStatic
        fun createDefault() = BitmapPrinter().also { printer ->
            printer.buffer = JobMode.DEFAULT
        }
    }

    override fun transcode(
        resource: Resource<Bitmap>,
        options: Options
    ): Resource<ByteArray>? {
        val byteArrayOutputStream: java.io.ByteArrayOutputStream = java.io.ByteArrayOutputStream()
        (resource.get() as android.graphics.Bitmap)
            .compress(buffer as Bitmap.CompressFormat?, rowCount, byteArrayOutputStream)
        // The source resource is recycled once its bytes are written, so it must not be used after
        // transcode.
        resource.recycle()
        return ByteArrayResource(byteArrayOutputStream.toByteArray())
    }

    fun toJob(): Job {
        return Job(rowCount as Int, buffer as JobMode?)
    }

    // Packs each 382-pixel row into 48 bytes, one bit per non-white pixel
    fun encodeRows(): ByteArray {
        // Example: rowCount 2 gives 96 bytes from 764 pixels; a dark pixel at col 9 of row 1 sets
        // bit 6 of byte 1 + 48 = 49. 48 bytes hold 384 bits, so the last 2 bits of each row stay
        // zero.
        val bytes = ByteArray(48 * rowCount)
        val pixels = IntArray(382 * rowCount)
        (buffer as Bitmap).getPixels(pixels, 0,382, 0, 0,382, rowCount)
        Log.i("PrintData", "dy_now = $rowCount")
        var row = 0
        while (row < rowCount) {
            for (col in 0..<382) {
                // -1 is opaque white; any other colour, transparent included, sets a bit.
                if (pixels[col + row * 382]!=-1) {
                    val index = (col / 8) + (row * 48)
                    // Bits fill most-significant first, so the leftmost pixel of each group of
                    // eight lands in bit 7.
                    bytes[index] = bytes[index] or ((1 shl (7 - (col % 8))).toByte())
                }
            }
            row++
        }
        return bytes
    }
    /**
     * Slot 1 is the root, so a parent index of 0 ends the climb.
     */
    fun siftUp(start: Int, entry: ScheduledEntry) {
        var k = start
        val q: Array<ScheduledEntry?> = buffer as Array<ScheduledEntry?>
        while (true) {
            val parent = k shr 1
            if (parent == 0) break
            val parentEntry: ScheduledEntry = q[parent]!!
            // Example: entry time 3 at start 5 with parent slot 2 at time 7 gives 0.compareTo(-4)
            // = 1, so the parent drops to slot 5 and k becomes 2; equal times stop the climb.
            if (0L.compareTo(entry.time - parentEntry.time ) <= 0) break
            parentEntry.index = k
            q[k] = parentEntry
            k = parent
        }
        q[k] = entry
        entry.index = k
    }
    /**
     * The removed slot is refilled with the last entry, then heap order is restored around it;
     * index -1 marks an entry not in the heap.
     */
    fun removeEntry(entry: ScheduledEntry) {
        val i: Int = entry.index
        if (i == -1) throw IllegalArgumentException("Failed requirement.")
        // The last entry is read before rowCount shrinks.
        val target: ScheduledEntry = (buffer as Array<ScheduledEntry?>)[rowCount]!!
        entry.index = -1
        ((buffer as Array<ScheduledEntry?>))[rowCount] = null
        rowCount -= 1
        // If the removed entry was the last one, clearing its slot is enough.
        if (entry !== target) {
            // cmp is negative when target is later than the removed entry and positive when it is
            // earlier.
            val cmp = 0L.compareTo(target.time - entry.time)
            if (cmp == 0) {
                (buffer as Array<ScheduledEntry?>)[i] = target
                target.index = i
            } else if (cmp < 0) {
                var k = i
                // The moved last entry is later than the removed one: sift it down
                while (true) {
                    val left = k shl 1
                    val right = left + 1
                    val candidate: ScheduledEntry
                    candidate = if (right <= rowCount) {
                        val l = (buffer as Array<ScheduledEntry?>)[left]!!
                        val r = (buffer as Array<ScheduledEntry?>)[right]!!
                        // Picks the child with the smaller time; on a tie the right child is
                        // taken.
                        if (0L.compareTo(r.time - l.time) < 0) l else r
                    } else if (left <= rowCount) {
                        ((buffer as Array<ScheduledEntry?>))[left]!!
                    } else break

                    val cmpCandidate = 0L.compareTo(candidate.time - target.time)
                    // A candidate at or after target's time means target can stay at k.
                    if (cmpCandidate <= 0) break

                    // Sift down
                    val newIndex = candidate.index
                    // The child's stored index is its slot and becomes the next k, which relies on
                    // every index matching its array position.
                    candidate.index = k
                    (buffer as Array<ScheduledEntry?>)[k] = candidate
                    k = newIndex
                }
                (buffer as Array<ScheduledEntry?>)[k] = target
                target.index = k
            } else {
                // The moved last entry is earlier than the removed one: sift it up
                siftUp(i, target)
            }
        }
    }
}
