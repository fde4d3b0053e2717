package rpc

import java.io.IOException

/**
 * A remote call that can be failed from outside; [fail] answers whether the call was still pending.
 */
interface RpcCall {
    fun fail(error: IOException): Boolean
}

/**
 * Told when a remote call completes.
 */
interface RpcCallback {
    fun onComplete()
}

/**
 * Holds a call's [callback] under [lock].
 */
interface RpcCallbackHolder {
    val lock: Any
    val callback: Any?
}
