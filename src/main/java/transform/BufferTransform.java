package transform;

import engine.Resource;

import load.Options;

/**
 * Turns one loaded resource into another, using the given load options.
 */
public interface BufferTransform {
    Resource transform(Resource buffer, Options options);
}
