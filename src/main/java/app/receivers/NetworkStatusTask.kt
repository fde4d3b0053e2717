package app.receivers

import com.bumptech.glide.manager.ConnectivityMonitor

/**
 * Posted by [NetworkMonitorCallback] kind 0 (Glide's connectivity monitor callback): on the main
 * thread it hands the new availability to the monitor's listener, held as the callback's primary.
 */
class NetworkStatusTask(
    @JvmField val callback: NetworkMonitorCallback,
    @JvmField val available: Boolean,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        (callback.primary as ConnectivityMonitor.ConnectivityListener).onConnectivityChanged(available)
    }
}
