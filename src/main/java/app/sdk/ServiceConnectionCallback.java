/*
 * Turns a newly connected service binder into the BaseApi that the manager stores, watches that
 * binder for death and tells the listener the service is ready. A disconnect only clears the
 * stored service.
 */
package app.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import logging.SdkLogger;

import device.LazyValue;

import events.ScrollListener;

import unnamed.BaseApi;
import unnamed.SmartPosBinderStub;
import unnamed.SmartPosPrinterProxy;

public final class ServiceConnectionCallback implements ServiceConnection {
    public final SdkServiceManager manager;

    public ServiceConnectionCallback(SdkServiceManager sdkServiceManager) {
        this.manager = sdkServiceManager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BaseApi api;
        SdkLogger.info("com.smartpos.sdk.a", "on Service Connected");
        // static field of the stub is read, its value is not used
        int stubValue = SmartPosBinderStub.FLAGS_NONE;
        if (iBinder == null) {
            api = null;
        } else {
            // An in-process service hands back its own BaseApi. Any other binder is wrapped in a
            // proxy that keeps the binder as remote.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.smartpos.sdk.aidl.IBaseApi");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof BaseApi)) {
                SmartPosPrinterProxy smartPosPrinterProxy = new SmartPosPrinterProxy();
                api = smartPosPrinterProxy;
                smartPosPrinterProxy.remote = iBinder;
            } else {
                api = (BaseApi) queryLocalInterface;
            }
        }
        SdkServiceManager sdkServiceManager = this.manager;
        sdkServiceManager.service = api;
        try {
            // Linking lets BinderDeathRecipient clear service and trigger rebinding. A
            // RemoteException here is only printed, so SUCCESS is still reported.
            iBinder.linkToDeath(sdkServiceManager.deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ScrollListener scrollListener = sdkServiceManager.callback;
        if (scrollListener != null) {
            scrollListener.onCarouselChanged(new LazyValue(com.smartpos.sdk.constant.c.SUCCESS));
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        SdkLogger.warn("com.smartpos.sdk.a", "on Service Disconnected：" + componentName.getPackageName());
        // With service null, the next message 0 that ServiceHandler handles binds the service
        // again.
        this.manager.service = null;
    }
}
