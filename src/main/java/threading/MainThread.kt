package threading

import android.os.Handler
import android.os.Looper

/** The main (UI) thread's handler, made once. */
object MainThread {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun handler(): Handler = mainHandler
}
