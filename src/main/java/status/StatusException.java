package status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * An API call's failure, carrying its Status.
 */
public class StatusException extends ApiException {
    public StatusException(Status status) {
        super(status);
    }
}
