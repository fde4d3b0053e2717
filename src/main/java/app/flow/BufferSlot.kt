package app.flow

internal class BufferSlot(
    val buffer: SharedBufferOwner,
    val index: Long,
    val value: Any?,
    val continuation: b6.g
) : b6.DisposableHandle {
    /**
     * Clears this slot in the buffer if the buffer still holds it.
     */
    override fun dispose() {
        synchronized(buffer) {
            // Indices below minIndex have already left the buffer.
            if (index < buffer.minIndex()) return // already released
            val slots = buffer.slots!!
            // The mask assumes a power-of-two slot count, so size 8 and index 10 give slot 2. The
            // identity check skips slots already reused by another entry.
            if (slots[index.toInt() and (slots.size - 1)] !== this) return
            BufferOps.clearSlot(slots, index, BufferOps.EMPTY)
            // The slot is empty now, so let the buffer clean up
            buffer.cleanup()
        }
    }
}
