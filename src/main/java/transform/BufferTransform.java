/*
 * Maps one Glide resource to another, with the load options passed to the implementation.
 */
package transform;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public interface BufferTransform {
    Resource transform(Resource buffer, Options options);
}
