package buffers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared state of the byte-buffer helpers: a temporary array kept for reuse between copies.
 */
public final class ByteBufferUtil {
    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    private ByteBufferUtil() {
    }
}
