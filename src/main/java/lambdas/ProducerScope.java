package lambdas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base of the hand-written suspend lambdas: arity counts the arguments plus the continuation.
 */
public abstract class ProducerScope extends SuspendLambda {
    protected ProducerScope(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
