package com.google.android.material.behavior;

import androidx.customview.widget.ViewDragHelper;

/**
 * Reads the two package-private fields of SwipeDismissBehavior that app.behavior's accessibility
 * command and settle runnable use; the behavior has no public getter for them.
 */
public final class SwipeDismissBehaviorAccess {
    private SwipeDismissBehaviorAccess() {
    }

    public static int swipeDirection(SwipeDismissBehavior<?> behavior) {
        return behavior.swipeDirection;
    }

    public static ViewDragHelper viewDragHelper(SwipeDismissBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }
}
