/*
 * Stand-in for the POS terminal SDK's init callback (not in this repository): records whether the
 * SDK's service is connected, in the flag initialized that the print path reads.
 */
package common;

import com.smartpos.sdk.constant.c;

import device.LazyValue;
import events.ScrollListener;

public final class InitCallback implements ScrollListener {
    /** The SDK's "initialised" flag: the print path initialises the SDK while it is false. */
    public static volatile boolean initialized;

    @Override
    public void onCarouselChanged(LazyValue result) {
        initialized = result.getInitializer() == c.SUCCESS;
    }
}
