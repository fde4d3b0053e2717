package app.messaging

import android.os.Bundle
import android.os.IBinder
import app.tasks.TaskContinuation
import app.tasks.TaskResult
import java.util.concurrent.Executor

/**
 * Sends a request bundle to the messaging service.
 */
interface RpcClient {
    fun send(request: Bundle?): TaskResult
}

object RpcExecutors {
    /** Runs each command at once on the calling thread. */
    @JvmField
    val DIRECT: Executor = Executor { it.run() }
}

object RpcContinuations {
    /** A reply that only names the messenger again carries no answer: it becomes null. */
    @JvmField
    val RESPONSE: TaskContinuation = TaskContinuation { task ->
        (task.getResult() as Bundle?)?.takeUnless { it.containsKey("google.messenger") }
    }
}

/**
 * The messenger behind a binder that speaks the compatibility messenger interface.
 */
class CompatMessenger(val binder: IBinder)
