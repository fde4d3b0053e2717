/*
 * Holds a DefaultCallbacks object. MAIN_INSTANCE is one shared holder, created with fresh
 * callbacks and the main thread's looper.
 */
package connection;

import android.os.Looper;

import handling.DefaultCallbacks;

public final class CallbackHandlerHolder {
    public static final CallbackHandlerHolder MAIN_INSTANCE = new CallbackHandlerHolder(new DefaultCallbacks(), Looper.getMainLooper());
    public final DefaultCallbacks callbacks;

    public CallbackHandlerHolder(DefaultCallbacks callbacks, Looper looper) {
        this.callbacks = callbacks;
    }
}
