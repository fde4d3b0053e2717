/*
 * Reacts to the death of the bound SDK service's binder. It detaches itself from the dead binder,
 * clears the manager's stored service and reports SERVER_ERR to the listener. After one second it
 * posts the message that starts the manager's rebinding loop.
 */
package app.sdk;

import android.os.IBinder;

import logging.SdkLogger;

import device.LazyValue;

import events.ScrollListener;

import unnamed.BaseApi;
import unnamed.SmartPosPrinterProxy;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final SdkServiceManager manager;

    public BinderDeathRecipient(SdkServiceManager sdkServiceManager) {
        this.manager = sdkServiceManager;
    }

    @Override
    public final void binderDied() {
        SdkLogger.warn("com.smartpos.sdk.a", "binderDied，" + this.manager.service);
        SdkServiceManager sdkServiceManager = this.manager;
        BaseApi api = sdkServiceManager.service;
        // Clearing service is what lets ServiceHandler rebind, because it only binds while service
        // is null.
        if (api != null) {
            ((SmartPosPrinterProxy) api).remote.unlinkToDeath(sdkServiceManager.deathRecipient, 0);
            this.manager.service = null;
        }
        SdkServiceManager sdkServiceManager2 = this.manager;
        ScrollListener scrollListener = sdkServiceManager2.callback;
        if (scrollListener != null) {
            scrollListener.onCarouselChanged(new LazyValue(com.smartpos.sdk.constant.c.SERVER_ERR));
        }
        sdkServiceManager2.handler.sendEmptyMessageDelayed(0, 1000L);
    }
}
