package tasks

import java.util.logging.Logger

/**
 * Runs queued tasks on worker threads; the runner itself is the lock for its queue.
 */
abstract class TaskRunner {
    @JvmField
    var runCount = 0

    abstract val logger: Logger

    /** The next task due to run, or null when none is. */
    abstract fun nextTask(): QueuedTask?

    /** Books the end of a run: the task runs again after [delayNanos] unless that is -1. */
    abstract fun afterRun(task: QueuedTask, delayNanos: Long, completedNormally: Boolean)

    companion object {
        @JvmStatic
        fun afterRun(runner: TaskRunner, task: QueuedTask, delayNanos: Long, completedNormally: Boolean) =
            runner.afterRun(task, delayNanos, completedNormally)
    }
}

/**
 * A named task in its [queue]; [runOnce] returns the delay before the next run, or -1 for none.
 */
interface QueuedTask {
    val name: String
    val queue: Any?

    fun runOnce(): Long
}

/**
 * Log lines of the task runner: the queue, the event padded to 22 characters, then the task.
 */
fun logTask(logger: Logger, task: QueuedTask, queue: Any, message: String) {
    logger.fine(queue.toString() + " " + String.format("%-22s", message) + ": " + task.name)
}
