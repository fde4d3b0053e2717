/*
 * Wraps a Throwable as a UiEvent and prints itself as Failure(exception=...).
 */
package app.ui

data class FailureResult(val exception: Throwable): UiEvent() {
    override fun toString(): String = "Failure(exception=$exception)"
}
