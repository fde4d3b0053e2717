/*
 * Drives a swipe-dismiss settle animation one frame at a time. Each run advances the behavior's
 * drag helper. While the helper reports more movement, the runnable posts itself again for the
 * next animation frame.
 */
package app.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissBehaviorAccess;

public final class SwipeSettleRunnable implements Runnable {

    public final SwipeDismissBehavior behavior;

    public final View view;

    public final boolean dismiss;

    public SwipeSettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {
        this.behavior = swipeDismissBehavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        ViewDragHelper viewDragHelper = SwipeDismissBehaviorAccess.viewDragHelper(swipeDismissBehavior);
        // A missing drag helper, or a settle that has finished, ends the loop, so the runnable
        // stops posting itself.
        if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
            View view = this.view;
            view.postOnAnimation(this);
        } else if (this.dismiss) {
            swipeDismissBehavior.getClass();
        }
    }
}
