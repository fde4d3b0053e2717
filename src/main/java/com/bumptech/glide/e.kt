package com.bumptech.glide

import java.util.logging.Logger

/**
 * Log lines of the task runner: the queue, the event padded to 22 characters, then the task.
 */
object e {
    @JvmStatic
    fun a(logger: Logger, task: tasks.QueuedTask, queue: Any, message: String) {
        logger.fine(queue.toString() + " " + String.format("%-22s", message) + ": " + task.name)
    }

    @JvmStatic
    fun f(nanos: Long): String = okhttp3.internal.concurrent.formatDuration(nanos)
}
