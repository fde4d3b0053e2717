package coroutine

/**
 * A suspended caller resumed with a value or with a failure result.
 */
interface Resumable {
    fun resumeWith(result: Any?)
}
