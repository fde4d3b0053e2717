/*
 * Tells the carousel layout manager that item sizes changed whenever the observed view's width or
 * height changes; a move that keeps the size is ignored.
 */
package carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        // Posted, so the call runs later from the view's message queue instead of inside the
        // current layout callback.
        view.post(this.layoutManager::notifyItemSizeChanged);
    }
}
