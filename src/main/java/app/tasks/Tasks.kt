package app.tasks

import java.util.concurrent.Executor

/**
 * The outcome of an asynchronous operation.
 */
interface TaskResult {
    fun isSuccessful(): Boolean

    fun getResult(): Any?

    /** The task that runs [continuation] on [executor] once this one succeeds. */
    fun continueOnSuccess(executor: Executor, continuation: TaskContinuation): TaskResult
}

/**
 * Work run on a finished task.
 */
fun interface TaskContinuation {
    fun then(task: TaskResult): Any?
}
