package connection

import http.PoolConfig
import okhttp3.internal.concurrent.TaskRunner
import java.util.concurrent.TimeUnit

/**
 * Told about connections of a pool; [NONE] ignores everything.
 */
interface PoolListener {
    companion object {
        @JvmField
        val NONE: PoolListener = object : PoolListener {}
    }
}

/**
 * A connection pool: its tasks run on [taskRunner], idle times are counted in [unit].
 */
class RealPool(val taskRunner: TaskRunner, val unit: TimeUnit, val listener: PoolListener, val config: PoolConfig)
