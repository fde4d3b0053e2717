package wakelock

/**
 * A counted wake lock: [lock] guards it, [count] is its acquire count and [tag] names it in logs.
 */
interface WakeLockHolder {
    val lock: Any
    val tag: String?
    var count: Int

    fun isHeld(): Boolean

    fun clearHolders()

    fun release()
}
