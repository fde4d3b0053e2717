/*
 * Reports carousel parent bounds for the helper built with argument 1. Left and right respect
 * padding, while top and bottom span the full height from 0.
 */
package carousel;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class StartAnchorHelper extends OrientationHelper {
    public final CarouselLayoutManager layoutManager;

    public StartAnchorHelper(CarouselLayoutManager carouselLayoutManager) {
        super(1);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getParentBottom() {
        return this.layoutManager.getHeight();
    }

    @Override
    public final int getParentLeft() {
        return this.layoutManager.getPaddingLeft();
    }

    @Override
    public final int getParentRight() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // For example, a width of 1080 with right padding 32 gives 1048.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public final int getParentStart() {
        return 0;
    }

    @Override
    public final int getParentTop() {
        return 0;
    }
}
