package progress;

import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * Told the outcome of binding a client to its service.
 */
public interface ProgressCallbacks extends BaseGmsClient.ConnectionProgressReportCallbacks {
}
