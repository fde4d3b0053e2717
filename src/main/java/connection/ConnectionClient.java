/*
 * Contract for a client that connects using an account accessor and a scope set, reports its
 * connection state and supported features, and can be disconnected or reset. Progress and result
 * listeners are set through separate calls.
 */
package connection;

import account.AccountAccessor;

import client.ResultListener;

import com.google.android.gms.common.Feature;

import java.util.Set;

import progress.ProgressCallbacks;

public interface ConnectionClient {
    void connect(AccountAccessor accountAccessor, Set scopes);

    Feature[] getAvailableFeatures();

    int getMinApkVersion();

    String getEndpointPackageName();

    void setAttributionTag(String tag);

    Set getRequiredFeatures();

    void setConnectionProgressListener(ProgressCallbacks callbacks);

    void setResultListener(ResultListener listener);

    boolean isConnected();

    boolean isConnecting();

    void disconnect();

    void reset();

    boolean requiresSignIn();
}
