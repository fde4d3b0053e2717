package functions;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument block; for a suspend block the second argument is the continuation.
 */
public interface BlockFunction extends Function2<Object, Object, Object> {
}
