/*
 * Gives each button of a toggle group collection-item info for accessibility. The button sits in
 * row 0, in a column equal to its position among the group's visible MaterialButton children, and
 * is marked selected when it is checked.
 */
package ui.button;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final MaterialButtonToggleGroup toggleGroup;

    public ToggleGroupAccessibilityDelegate(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this.toggleGroup = materialButtonToggleGroup;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        int findTab = -1;
        if (view instanceof MaterialButton) {
            int visibleIndex = 0;
            // Children before the view count only when they are MaterialButtons that are not GONE
            // (8). For example, with children [button, text, gone button, target], the target's
            // column is 1. A view that is not found keeps -1.
            for (int childIndex = 0; childIndex < this.toggleGroup.getChildCount(); childIndex++) {
                if (this.toggleGroup.getChildAt(childIndex) == view) {
                    findTab = visibleIndex;
                    break;
                }
                if ((this.toggleGroup.getChildAt(childIndex) instanceof MaterialButton) && this.toggleGroup.getChildAt(childIndex).getVisibility() != 8) {
                    visibleIndex++;
                }
            }
        }
        // The arguments are row 0, row span 1, the column, column span 1, not a heading, and the
        // selected state.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, findTab, 1, false, ((MaterialButton) view).isChecked()));
    }
}
