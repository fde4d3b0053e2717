/*
 * Stand-in for the POS terminal SDK's print job (not in this repository): the bitmap sent to the
 * printer and the result the device reports for it through the print callback (PrintCallback).
 */
package job;

import android.graphics.Bitmap;
import android.util.Log;

public final class PrintJob {
    public final Bitmap bitmap;
    /** The device's result code, null until it reports one. */
    public volatile Integer resultCode;
    public volatile String resultMessage;

    public PrintJob(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void onResult(int code, String message) {
        Log.i("PrintJob", "print result " + code + ": " + message);
        resultMessage = message;
        resultCode = code;
    }
}
