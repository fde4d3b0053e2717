package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

/**
 * Reaches the package-private drag helper and state setter of BottomSheetBehavior, which
 * app.util.Task's settle step uses; the behavior has no public form of either.
 */
public final class BottomSheetBehaviorAccess {
    private BottomSheetBehaviorAccess() {
    }

    public static ViewDragHelper viewDragHelper(BottomSheetBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }

    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
