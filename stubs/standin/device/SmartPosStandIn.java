/*
 * Registers the POS device stand-in (com.smartpos.sdk.DeviceService, in stubs/) with Robolectric,
 * in place of the terminal's SDK service: queryIntentServices for action
 * com.smartpos.sdk.AIDL_SERVICE in package com.smartpos.sdk finds exactly that one service, and
 * bindService hands the app the stand-in's binder. The start command and the tests call register
 * before the app starts.
 */
package standin.device;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;


import com.smartpos.sdk.DeviceService;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

public final class SmartPosStandIn {
    /** The serial the stand-in device reports unless a caller gives another. */
    public static final String DEFAULT_SERIAL = "SPS-0001";

    private SmartPosStandIn() {
    }

    public static DeviceService register(Application app) {
        return register(app, DEFAULT_SERIAL);
    }

    /**
     * Registers a new stand-in device with this serial and returns it (its calls and printed rows
     * can be read from it).
     */
    public static DeviceService register(Application app, String serialNumber) {
        DeviceService device = new DeviceService(serialNumber);
        ComponentName component = new ComponentName(DeviceService.PACKAGE, DeviceService.class.getName());
        ShadowPackageManager packageManager = Shadows.shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(component);
        packageManager.addIntentFilterForService(component, new IntentFilter(DeviceService.ACTION));
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(component, device);
        return device;
    }
}
