package app.pool

/**
 * Lends arrays for reuse: [get] an array of a type and at least a size, [put] it back after use.
 */
interface ArrayPool {
    fun get(arrayClass: Class<*>, size: Int): Any

    fun put(array: Any)
}
