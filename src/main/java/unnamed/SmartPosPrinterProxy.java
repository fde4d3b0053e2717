/*
 * Client side of a Binder interface for a printer service. Each call writes the interface token, a
 * target name, a method name and an argument flag, then sends a transaction. It then rethrows any
 * remote exception and reads back an optional Bundle. Both parcels are recycled in finally,
 * whether the call returns or throws. The remote binder must be set before any call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import job.PrintCallback;

public final class SmartPosPrinterProxy implements BaseApi {
    public IBinder remote;

    public final Bundle startPrint(Bundle data, PrintCallback callback) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("com.smartpos.sdk.aidl.IBaseApi");
            request.writeString("PrinterApi");
            request.writeString("startPrint");
            // Writing 1 marks that a non-null Bundle follows.
            request.writeInt(1);
            data.writeToParcel(request, 0);
            request.writeStrongBinder(callback);
            // Transaction code 2 carries the print request, and code 1 carries plain commands.
            if (!remote.transact(2, request, reply, SmartPosBinderStub.FLAGS_NONE)) {
                // Leftover read from the stub when the transaction is not handled
                int ignored = SmartPosBinderStub.FLAGS_NONE;
            }
            // This rethrows an exception the remote side wrote into the reply, before any result
            // is read.
            reply.readException();
            // A nonzero leading int means a Bundle follows. Zero yields null.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            request.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Bundle sendCommand(String str, String cmd) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("com.smartpos.sdk.aidl.IBaseApi");
            request.writeString(str);
            request.writeString(cmd);
            // Writing 0 marks that no Bundle argument follows, so only the two strings are sent.
            request.writeInt(0);
            if (!remote.transact(1, request, reply, SmartPosBinderStub.FLAGS_NONE)) {
                // Leftover read from the stub when the transaction is not handled
                int ignored = SmartPosBinderStub.FLAGS_NONE;
            }
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
}
