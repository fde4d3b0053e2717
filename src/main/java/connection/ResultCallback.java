/*
 * Receives a ConnectionResult through a single callback method.
 */
package connection;

import com.google.android.gms.common.ConnectionResult;

public interface ResultCallback {
    void onResult(ConnectionResult result);
}
