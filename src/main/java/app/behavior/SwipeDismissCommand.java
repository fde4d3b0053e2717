/*
 * Gives accessibility services a dismiss action for a view run by a swipe-dismiss behavior. It
 * first asks the behavior whether the view may be dismissed, then moves the view sideways by its
 * full width and makes it fully transparent.
 */
package app.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.behavior.SwipeDismissBehaviorAccess;

public final class SwipeDismissCommand implements AccessibilityViewCommand {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // Returning false reports the action as not handled, and the view is left untouched.
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false;
        }
        // Layout direction 1 is right-to-left.
        boolean isRtl = view.getLayoutDirection() == 1;
        int swipeDirection = SwipeDismissBehaviorAccess.swipeDirection(swipeDismissBehavior);
        // Direction 0 in right-to-left, or direction 1 in left-to-right, moves the view left. Any
        // other pairing moves it right. For example, a 300-pixel view in left-to-right with
        // direction 0 moves 300 pixels right.
        ViewCompat.offsetLeftAndRight(view, (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0f);
        return true;
    }
}
