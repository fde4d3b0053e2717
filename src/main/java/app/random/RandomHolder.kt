/*
 * Serves random() from one RandomThreadLocal holder built with 0, reading it on every call.
 */
package app.random

import java.util.Random

class RandomHolder : RandomProvider() {
    val holder = RandomThreadLocal(0)

    override fun random(): Random =
        holder.get()
}
