/*
 * Smooth scroller for the carousel that reports a zero offset on both axes and gives no scroll
 * vector toward any target position.
 */
package carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public CarouselSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int snapPreference) {
        return 0;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // Returning null leaves the scroller with no direction toward the target.
        return null;
    }
}
