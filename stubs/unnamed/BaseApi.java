/*
 * Stand-in for the POS terminal SDK's AIDL interface IBaseApi ("com.smartpos.sdk.aidl.IBaseApi",
 * not in this repository). Its calls are made through unnamed.SmartPosPrinterProxy, which writes
 * the Parcels itself (transaction 1 sendCommand, 2 startPrint).
 */
package unnamed;

import android.os.IInterface;

public interface BaseApi extends IInterface {
}
