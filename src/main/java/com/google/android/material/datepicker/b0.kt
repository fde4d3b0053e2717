package com.google.android.material.datepicker

import java.util.Optional
import java.util.concurrent.CompletableFuture

/**
 * Completion of futures and wrapping of optional values, as the call adapters use them.
 */
object b0 {
    @JvmStatic
    fun m(future: CompletableFuture<Any?>, value: Any?) = future.complete(value)

    @JvmStatic
    fun n(future: CompletableFuture<Any?>, value: Any?) = future.complete(value)

    @JvmStatic
    fun l(future: CompletableFuture<Any?>, error: Throwable) = future.completeExceptionally(error)

    @JvmStatic
    fun o(future: CompletableFuture<Any?>, error: Throwable) = future.completeExceptionally(error)

    @JvmStatic
    fun g(value: Any?): Optional<Any> = Optional.ofNullable(value)
}
