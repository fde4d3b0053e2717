/*
 * Brings a view back into sight when touch exploration is turned on, if a scroll behavior had
 * hidden it. The type value picks the behavior class: 0 means a bottom-view hide behavior, and any
 * other value means the general hide-on-scroll behavior. The behavior passed in must match the
 * type, or the cast throws ClassCastException. When touch exploration is turned off, nothing
 * happens.
 */
package app.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final int type;

    public final CoordinatorLayout.Behavior behavior;

    public final View view;

    public TouchExplorationListener(CoordinatorLayout.Behavior behavior, View view, int i) {
        this.type = i;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.type) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                // The view slides up only if the behavior currently has it scrolled down.
                if (enabled && hideBottomViewOnScrollBehavior.isScrolledDown()) {
                    hideBottomViewOnScrollBehavior.slideUp(this.view);
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                // This kind also needs the behavior to be set to turn itself off under touch
                // exploration. Otherwise the hidden view stays hidden.
                if (hideViewOnScrollBehavior.isDisabledOnTouchExploration() && enabled && hideViewOnScrollBehavior.isScrolledOut()) {
                    hideViewOnScrollBehavior.slideIn(this.view);
                    return;
                }
                return;
        }
    }
}
