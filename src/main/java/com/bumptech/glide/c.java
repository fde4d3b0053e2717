package com.bumptech.glide;

import kotlin.ResultKt;

/**
 * Kotlin Result helpers: a failure value to resume a continuation with, and the rethrow of one.
 */
public final class c {
    private c() {
    }

    public static Object g(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void t(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
