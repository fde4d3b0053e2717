/*
 * Stand-in for the POS terminal SDK's print callback binder (not in this repository; the name is
 * where the shrinker left it). SmartPosPrinterProxy.startPrint sends it with the print data; the
 * device answers on it with transaction CODE_RESULT carrying an int result code and a String
 * message, which go to the job.
 */
package android.support.v4.media.session;

import android.os.Binder;
import android.os.Parcel;

import job.PrintJob;

public final class d_2 extends Binder {
    public static final int CODE_RESULT = FIRST_CALL_TRANSACTION;

    public final PrintJob job;

    public d_2(PrintJob job) {
        this.job = job;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != CODE_RESULT) {
            return false;
        }
        int result = data.readInt();
        String message = data.readString();
        job.onResult(result, message);
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
