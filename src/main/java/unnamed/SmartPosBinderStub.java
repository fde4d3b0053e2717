/*
 * Binder base class for the base API, with a zero transaction-flags constant.
 */
package unnamed;

import android.os.Binder;

public abstract class SmartPosBinderStub extends Binder implements BaseApi {
    public static final int FLAGS_NONE = 0;
}
