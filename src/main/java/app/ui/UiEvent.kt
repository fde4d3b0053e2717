package app.ui

/** What a request flow (FlowBuilder) tells its collector. */
sealed class UiEvent

/** A request starts (true) or has ended (false). */
data class Loading(val isLoading: Boolean) : UiEvent()

/** The request was answered; [result] is the retrofit2.Response. */
data class Success(val result: Any?) : UiEvent()
