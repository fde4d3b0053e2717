/*
 * Callback pair for when a connection becomes ready or is suspended with a cause code.
 */
package connection;

public interface ConnectionCallbacks {
    void onConnected();
    void onConnectionSuspended(int cause);
}
