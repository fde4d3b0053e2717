package app.random

import java.util.Random

/**
 * One Random per thread, created on the thread's first use.
 */
class RandomThreadLocal(val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
