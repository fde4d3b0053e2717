/*
 * Wraps a Play services Status in the StatusException type.
 */
package connection;

import com.google.android.gms.common.api.Status;

import status.StatusException;

public final class ApiStatusException extends StatusException {
    public ApiStatusException(Status status) {
        super(status);
    }
}
