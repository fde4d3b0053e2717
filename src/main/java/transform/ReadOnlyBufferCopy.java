/*
 * Transforms a Glide resource according to a mode. Mode 0 returns the resource untouched; any
 * other mode reads the GifDrawable's byte buffer and returns its bytes as a new BytesResource.
 * IDENTITY is a shared mode-0 instance.
 */
package transform;

import buffers.ByteBufferUtil;
import buffers.SafeArray;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.Options;

public final class ReadOnlyBufferCopy implements BufferTransform {
    public static final ReadOnlyBufferCopy IDENTITY = new ReadOnlyBufferCopy(0);
    public final int mode;

    public ReadOnlyBufferCopy(int mode) {
        this.mode = mode;
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        switch (this.mode) {
            case 0:
                return resource;
            default:
                // Copies the raw bytes behind the GIF into a new resource.
                ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
                AtomicReference bufferRef = ByteBufferUtil.bufferRef;
                SafeArray safeArray;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    byte[] array = buffer.array();
                    int arrayOffset = buffer.arrayOffset();
                    int limit = buffer.limit();
                    safeArray = new SafeArray(array, arrayOffset, limit);
                } else {
                    safeArray = null;
                }
                byte[] bytes;
                // The backing array is reused only when the view covers it from index 0 through
                // its full length; otherwise the bytes are copied.
                if (safeArray != null && safeArray.offset == 0 && safeArray.limit == ((byte[]) safeArray.data).length) {
                    bytes = buffer.array();
                } else {
                    // This view has its own position, so rewinding it to 0 reads from the start
                    // without moving the drawable's buffer.
                    ByteBuffer copy = buffer.asReadOnlyBuffer();
                    bytes = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(bytes);
                }
                return new BytesResource(bytes);
        }
    }
}
