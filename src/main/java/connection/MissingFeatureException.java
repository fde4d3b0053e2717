/*
 * Unsupported-operation error that names the required feature which was unavailable.
 */
package connection;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // A null feature yields the message "Missing null".
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
