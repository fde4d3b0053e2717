/*
 * Stand-in for the POS terminal SDK's init callback (not in this repository): records whether the
 * SDK's service is connected, in the flag com.bumptech.glide.d_2.a_3 that the print path reads.
 */
package common;

import com.smartpos.sdk.constant.c;

import device.LazyValue;
import events.ScrollListener;

public final class InitCallback implements ScrollListener {
    @Override
    public void onCarouselChanged(LazyValue result) {
        com.bumptech.glide.d_2.a_3 = result.getInitializer() == c.SUCCESS;
    }
}
