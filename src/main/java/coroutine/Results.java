package coroutine;

import kotlin.ResultKt;

/**
 * A failed result in the form that Resumable.resumeWith takes: Kotlin's failure value, unboxed.
 */
public final class Results {
    private Results() {
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
