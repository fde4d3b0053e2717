/*
 * Holds one process-wide connection to an external SDK service. bindSdkService finds the service
 * by action and package and binds it through the shared ServiceConnectionCallback. That callback
 * fills service and links BinderDeathRecipient, which clears service again when the binder dies.
 * ServiceHandler runs on a private background thread and keeps calling bindSdkService every three
 * seconds while service is null. Status changes reach callback as SUCCESS or SERVER_ERR constants
 * wrapped in LazyValue.
 */
package app.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.HandlerThread;

import logging.SdkLogger;

import device.LazyValue;

import events.ScrollListener;

import java.util.List;

import unnamed.BaseApi;

public final class SdkServiceManager {
    public ScrollListener callback;
    public Context context;
    public final ServiceConnectionCallback connection;
    public final BinderDeathRecipient deathRecipient;
    public final ServiceHandler handler;
    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built manager.
     */
    public static volatile SdkServiceManager instance;
    public volatile boolean bound = false;
    // 保存实现接口的对象
    public BaseApi service;

    public SdkServiceManager(Context context) {
        this.deathRecipient = new BinderDeathRecipient(this);
        this.connection = new ServiceConnectionCallback(this);
        this.context = context;
        // The thread must be started before getLooper, which waits until the looper exists; every
        // message sent to handler then runs on this thread.
        HandlerThread thread = new HandlerThread("sdkManager");
        thread.start();
        this.handler = new ServiceHandler(this, thread.getLooper());
    }

    public static void bindSdkService(SdkServiceManager manager) {
        Intent intent = new Intent();
        intent.setAction("com.smartpos.sdk.AIDL_SERVICE").setPackage("com.smartpos.sdk");
        Context context = manager.context;
        Intent serviceIntent = null;
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // Exactly one matching service is required; none or several leave serviceIntent null, and
        // that case is reported as a missing SDK.
        if (services != null && services.size() == 1) {
            ResolveInfo resolveInfo = services.get(0);
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);
            serviceIntent = new Intent(intent);
            serviceIntent.setComponent(componentName);
        }

        if (serviceIntent == null) {
            SdkLogger.warn("com.smartpos.sdk.a", "sdk not exist!");
            ScrollListener callback = manager.callback;
            if (callback != null) {
                callback.onCarouselChanged(new LazyValue(com.smartpos.sdk.constant.c.SERVER_ERR));
            }
        } else {
            SdkLogger.info("com.smartpos.sdk.a", "start bind");
            Context bindContext = manager.context;
            ServiceConnectionCallback connection = manager.connection;
            // Flag 1 is Context.BIND_AUTO_CREATE. bound records whether the bind request was
            // accepted, and the connection object receives onServiceConnected later.
            manager.bound = bindContext.bindService(serviceIntent, connection, 1);
            if (manager.bound) {
                SdkLogger.info("com.smartpos.sdk.a", "bind ok");
            } else {
                SdkLogger.info("com.smartpos.sdk.a", "bind fail");
            }
        }
    }

    public static SdkServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized(SdkServiceManager.class) {
                if (instance == null) {
                    instance = new SdkServiceManager(context);
                }
            }
        }

        // Only a null context is filled in, so a later call never replaces the context that was
        // given first.
        if (instance != null && instance.context == null) {
            instance.context = context;
        }

        return instance;
    }
}
