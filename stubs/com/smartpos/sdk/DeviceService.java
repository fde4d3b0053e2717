/*
 * Stand-in for the POS terminal's SDK service (package com.smartpos.sdk, action
 * com.smartpos.sdk.AIDL_SERVICE), the device side that is not in this repository. A plain Binder
 * (no attachInterface, so the app wraps it in unnamed.SmartPosPrinterProxy as it would a remote
 * one) speaking the proxy's Parcel layout, interface "com.smartpos.sdk.aidl.IBaseApi":
 *   transaction 1 sendCommand: String api, String method, int 0          -> reply Bundle
 *   transaction 2 startPrint:  String api, String method, int 1, Bundle {"data": byte[] rows},
 *                              IBinder callback                          -> reply Bundle
 * Reply: no exception, int 1, Bundle with the keys of response.ResponseParser (code, message,
 * data). Calls it knows:
 *   DeviceApi/getDeviceInfo  code 0, data = this device's info (serialNumber ...)
 *   PrinterApi/initPrinter   code 0, opens the printer
 *   PrinterApi/startPrint    code 0 and the rows are kept in printed, then the callback hears
 *                            (code 0, "printed N rows"); code 1 when the printer is not open,
 *                            code 2 when the data is missing or not whole rows of ROW_BYTES
 *   PrinterApi/closePrinter  code 0, closes the printer
 *   anything else            code 3
 * Registered under Robolectric by standin.device.SmartPosStandIn.register.
 */
package com.smartpos.sdk;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import response.ResponseParser;

public final class DeviceService extends Binder {
    public static final String ACTION = "com.smartpos.sdk.AIDL_SERVICE";
    public static final String PACKAGE = "com.smartpos.sdk";
    public static final String DESCRIPTOR = "com.smartpos.sdk.aidl.IBaseApi";
    /** One printed row: 384 dots, 8 per byte. */
    public static final int ROW_BYTES = 48;

    public final String serialNumber;
    /** Every call received, as "api/method", in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** The raster of every print job received, in order. */
    public final List<byte[]> printed = new CopyOnWriteArrayList<>();
    private volatile boolean printerOpen;

    public DeviceService(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /** The rows of the last print job, ROW_BYTES each; empty when nothing was printed. */
    public byte[][] lastRows() {
        if (printed.isEmpty()) {
            return new byte[0][];
        }
        byte[] data = printed.get(printed.size() - 1);
        byte[][] rows = new byte[data.length / ROW_BYTES][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new byte[ROW_BYTES];
            System.arraycopy(data, i * ROW_BYTES, rows[i], 0, ROW_BYTES);
        }
        return rows;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String api = data.readString();
        String method = data.readString();
        Bundle request = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        IBinder callback = code == 2 ? data.readStrongBinder() : null;
        calls.add(api + "/" + method);
        Bundle answer = answer(api + "/" + method, request, callback);
        if (reply != null) {
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
        }
        return true;
    }

    private Bundle answer(String call, Bundle request, IBinder callback) throws RemoteException {
        switch (call) {
            case "DeviceApi/getDeviceInfo":
                Bundle info = new Bundle();
                info.putString(ResponseParser.KEY_SERIAL_NUMBER, serialNumber);
                info.putString(ResponseParser.KEY_SDK_VERSION, "1");
                info.putString(ResponseParser.KEY_MANUFACTURE, "stand-in");
                info.putString(ResponseParser.KEY_MODEL, "POS stand-in");
                info.putString(ResponseParser.KEY_ANDROID_VERSION, Build.VERSION.RELEASE);
                info.putString(ResponseParser.KEY_ROM_VERSION, "1");
                info.putString(ResponseParser.KEY_SP_VERSION, "1");
                Bundle answer = result(0, "ok");
                answer.putBundle(ResponseParser.KEY_DATA, info);
                return answer;
            case "PrinterApi/initPrinter":
                printerOpen = true;
                return result(0, "printer ready");
            case "PrinterApi/closePrinter":
                printerOpen = false;
                return result(0, "printer closed");
            case "PrinterApi/startPrint":
                if (!printerOpen) {
                    return result(1, "printer not initialised");
                }
                byte[] rows = request == null ? null : request.getByteArray(ResponseParser.KEY_DATA);
                if (rows == null || rows.length == 0 || rows.length % ROW_BYTES != 0) {
                    return result(2, "print data is not whole rows of " + ROW_BYTES + " bytes");
                }
                printed.add(rows);
                Log.i("DeviceService", "printed " + rows.length / ROW_BYTES + " rows");
                if (callback != null) {
                    Parcel done = Parcel.obtain();
                    try {
                        done.writeInt(0);
                        done.writeString("printed " + rows.length / ROW_BYTES + " rows");
                        callback.transact(job.PrintCallback.CODE_RESULT, done, null, FLAG_ONEWAY);
                    } finally {
                        done.recycle();
                    }
                }
                return result(0, "ok");
            default:
                return result(3, "unknown call " + call);
        }
    }

    private static Bundle result(int code, String message) {
        Bundle answer = new Bundle();
        answer.putInt(ResponseParser.KEY_CODE, code);
        answer.putString(ResponseParser.KEY_MESSAGE, message);
        return answer;
    }
}
