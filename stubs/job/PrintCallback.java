/*
 * Stand-in for the POS terminal SDK's print callback binder (not in this repository).
 * SmartPosPrinterProxy.startPrint sends it with the print data; the device answers on it with
 * transaction CODE_RESULT carrying an int result code and a String message, which go to the job.
 */
package job;

import android.os.Binder;
import android.os.Parcel;

public final class PrintCallback extends Binder {
    public static final int CODE_RESULT = FIRST_CALL_TRANSACTION;

    public final PrintJob job;

    public PrintCallback(PrintJob job) {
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
