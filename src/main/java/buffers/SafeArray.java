package buffers;

/**
 * The array behind a ByteBuffer with the offset and limit of the buffer's bytes in it.
 */
public final class SafeArray {
    public final byte[] data;
    public final int offset;
    public final int limit;

    public SafeArray(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
