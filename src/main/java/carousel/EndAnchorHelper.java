/*
 * Reports carousel parent bounds for the helper built with argument 0. Top and bottom respect
 * padding, while left and right span the full width.
 */
package carousel;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class EndAnchorHelper extends OrientationHelper {
    public final CarouselLayoutManager layoutManager;

    public EndAnchorHelper(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getParentBottom() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // For example, a height of 600 with bottom padding 24 gives 576.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public final int getParentLeft() {
        return 0;
    }

    @Override
    public final int getParentRight() {
        return this.layoutManager.getWidth();
    }

    @Override
    public final int getParentStart() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // In a horizontal right-to-left layout (direction 1) the start is the full width, for
        // example 1080 for a 1080-wide carousel; any other case starts at 0.
        if (carouselLayoutManager.isHorizontal() && carouselLayoutManager.getLayoutDirection() == 1) {
            return carouselLayoutManager.getWidth();
        }
        return 0;
    }

    @Override
    public final int getParentTop() {
        return this.layoutManager.getPaddingTop();
    }
}
