/*
 * Watches network changes through a ConnectivityManager callback whose behaviour is picked by th.
 * With th 0, availability and loss are posted to the main thread as NetworkStatusTask carrying
 * true or false. Any other th calls the superclass and casts primary through ClientHolder to
 * MainActivity, which throws ClassCastException on other types.
 */
package app.receivers

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import app.ui.ClientHolder
import ir.solraVio.vipCrm.MainActivity
import threading.MainThread

class NetworkMonitorCallback(@JvmField val primary: Any, @JvmField val th: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (th) {
            // Posting moves the status update from the callback's thread onto the main looper's
            // handler.
            0 -> MainThread.handler().post(NetworkStatusTask(this, true, 0))
            else -> {
                super.onAvailable(network)
                (primary as ClientHolder).primary as MainActivity
            }
        }
    }
    override fun onLost(network: Network) {
        when (th) {
            0 -> MainThread.handler().post(NetworkStatusTask(this, false, 0))
            else -> {
                super.onLost(network)
                (primary as ClientHolder).primary as MainActivity
            }
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (th) {
            1 -> {
                super.onCapabilitiesChanged(network, networkCapabilities)
                // Capability updates can arrive many times for one network, so this line may
                // repeat with the same value.
                Log.d("NetworkMonitor", "Internet status changed: ${networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)}")
            }
            else -> {
                super.onCapabilitiesChanged(network, networkCapabilities)
            }
        }
    }
}
