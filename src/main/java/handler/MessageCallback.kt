package handler

import android.os.Handler
import android.os.Message

/**
 * Recycles on the main thread the resources posted to it as message 1.
 */
class MessageCallback(val owner: Any, val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 1) return false
        (msg.obj as com.bumptech.glide.load.engine.Resource<*>).recycle()
        return true
    }
}
