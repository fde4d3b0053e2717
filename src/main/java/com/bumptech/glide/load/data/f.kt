package com.bumptech.glide.load.data

/**
 * Hands out data read from its start: [g] rewinds and returns it, [b] releases it.
 */
interface f {
    fun g(): Any

    fun b()
}
