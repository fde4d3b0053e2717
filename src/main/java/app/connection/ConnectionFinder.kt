package app.connection

/**
 * Finds a connection for a call by trying the plans of its [getSource] planner.
 */
interface ConnectionFinder {
    fun execute(): PooledConnection

    fun getSource(): ConnectionPlanner
}

/**
 * Plans the ways a call may connect.
 */
interface ConnectionPlanner {
    /**
     * One way to connect, made in a TCP step and a TLS step.
     */
    interface Plan {
        fun isReady(): Boolean

        fun connectTcp(): ConnectResult

        fun connectTls(): ConnectResult

        fun handleSuccess(): PooledConnection
    }

    /**
     * A step's outcome: a plan to try next, or the failure, or neither when the step succeeded.
     */
    interface ConnectResult {
        val nextPlan: Plan?
        val failure: Throwable?
    }
}

/**
 * The planner of one [call]; plans put off for later wait in [deferredPlans].
 */
interface DefaultConnectionPlanner : ConnectionPlanner {
    val call: okhttp3.Call
    val deferredPlans: ArrayDeque<ConnectionPlanner.Plan>

    fun nextPlan(): ConnectionPlanner.Plan

    fun hasMoreRoutes(failedConnection: PooledConnection?): Boolean
}

/**
 * A connection held in the pool.
 */
interface PooledConnection
