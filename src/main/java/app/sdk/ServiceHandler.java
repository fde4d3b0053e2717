/*
 * Drives the rebinding loop on the manager's background thread. Each message 0 that finds no
 * service calls bindSdkService and schedules another message 0 three seconds later.
 */
package app.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.SdkLogger;

public final class ServiceHandler extends Handler {
    public final SdkServiceManager manager;

    public ServiceHandler(SdkServiceManager sdkServiceManager, Looper looper) {
        super(looper);
        this.manager = sdkServiceManager;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Once service is set, the message is dropped without being rescheduled, which ends the
        // loop; other message codes are ignored.
        if (message.what == 0 && this.manager.service == null) {
            try {
                SdkServiceManager.bindSdkService(this.manager);
            } catch (Exception exception) {
                exception.printStackTrace();
                SdkLogger.warn("com.smartpos.sdk.a", "bind sdk service error:" + exception.getMessage());
            }
            sendEmptyMessageDelayed(0, 3000L);
        }
    }
}
