package handling;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;

/**
 * Maps a failed call's Status to the exception API callers receive.
 */
public class DefaultCallbacks extends ApiExceptionMapper {
}
