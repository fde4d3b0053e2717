/*
 * Draws debug keylines over a carousel RecyclerView after its items are drawn. For each keyline
 * entry it sets the paint color, then draws one line from the carousel's padding bounds. A
 * horizontal carousel gets a vertical line from the top padding edge to the bottom padding edge;
 * otherwise the line runs horizontally between the left and right padding edges.
 */
package carousel;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import mydnspanel.numberEntry.nabzekar.R;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final List<KeylineItem> keylines = Collections.unmodifiableList(new ArrayList());
    public final Paint paint;

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.paint = paint;
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // The stroke width set in the constructor is replaced on every draw by this dimension
        // resource.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        Iterator it = this.keylines.iterator();
        while (it.hasNext()) {
            ((KeylineItem) it.next()).getClass();
            // A blend ratio of 0 returns the first color unchanged.
            paint.setColor(ColorUtils.blendARGB(-65281, -16776961, 0.0f));
            // The RecyclerView's layout manager must be a CarouselLayoutManager, or this cast
            // throws.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                canvas.drawLine(0.0f, new EndAnchorHelper((CarouselLayoutManager) recyclerView.getLayoutManager()).getParentTop(), 0.0f, new EndAnchorHelper((CarouselLayoutManager) recyclerView.getLayoutManager()).getParentBottom(), paint);
            } else {
                canvas.drawLine(new StartAnchorHelper((CarouselLayoutManager) recyclerView.getLayoutManager()).getParentLeft(), 0.0f, new StartAnchorHelper((CarouselLayoutManager) recyclerView.getLayoutManager()).getParentRight(), 0.0f, paint);
            }
        }
    }
}
