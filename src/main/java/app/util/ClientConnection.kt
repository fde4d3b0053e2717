package app.util

import com.google.android.gms.common.api.Api

/**
 * One API client's connection: the client itself and the calls waiting for it.
 */
interface ClientConnection {
    val client: Api.Client

    fun handlePending()
}
