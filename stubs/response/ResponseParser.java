/*
 * Stand-in for the POS terminal SDK's reply parser (not in this repository). It turns the Bundle
 * the device service answers with into the SDK's result object, device.LazyValue (its initializer
 * is the com.smartpos.sdk.constant.c code, its value the data).
 *
 * Reply contract, shared with the device stand-in (com.smartpos.sdk.DeviceService):
 *   KEY_CODE    int     every reply; 0 = SUCCESS, other codes via c.of (unknown = SERVER_ERR)
 *   KEY_MESSAGE String  optional text with the code
 *   KEY_DATA    Bundle  DeviceApi/getDeviceInfo only: the KEY_SERIAL_NUMBER ... KEY_SP_VERSION
 *                       Strings (named as device.DeviceInfo's fields)
 * A missing reply (null) is SERVER_ERR. Requests use KEY_DATA too: startPrint sends the raster
 * bytes (byte[]) under it.
 */
package response;

import android.os.Bundle;

import com.smartpos.sdk.constant.c;

import device.DeviceInfo;
import device.LazyValue;

public final class ResponseParser {
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    public static final String KEY_SERIAL_NUMBER = "serialNumber";
    public static final String KEY_SDK_VERSION = "sdkVersion";
    public static final String KEY_MANUFACTURE = "manufacture";
    public static final String KEY_MODEL = "model";
    public static final String KEY_ANDROID_VERSION = "androidVersion";
    public static final String KEY_ROM_VERSION = "romVersion";
    public static final String KEY_SP_VERSION = "spVersion";

    private ResponseParser() {
    }

    public static LazyValue parse(Bundle reply) {
        if (reply == null) {
            return new LazyValue(c.SERVER_ERR);
        }
        return new LazyValue(c.of(reply.getInt(KEY_CODE, c.SERVER_ERR.code)));
    }

    /** As parse; on SUCCESS with device data, the result's value is a DeviceInfo (kind 0). */
    public static LazyValue parseDeviceInfo(Bundle reply) {
        LazyValue result = parse(reply);
        Bundle data = reply == null ? null : reply.getBundle(KEY_DATA);
        if (result.getInitializer() == c.SUCCESS && data != null) {
            DeviceInfo info = new DeviceInfo(0);
            info.serialNumber = data.getString(KEY_SERIAL_NUMBER);
            info.sdkVersion = data.getString(KEY_SDK_VERSION);
            info.manufacture = data.getString(KEY_MANUFACTURE);
            info.model = data.getString(KEY_MODEL);
            info.androidVersion = data.getString(KEY_ANDROID_VERSION);
            info.romVersion = data.getString(KEY_ROM_VERSION);
            info.spVersion = data.getString(KEY_SP_VERSION);
            result.setStoredValue(info);
        }
        return result;
    }
}
