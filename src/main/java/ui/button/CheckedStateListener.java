/*
 * Lets a toggle group report check changes through a two-argument callback. The default
 * onButtonChecked drops the group and forwards only the button id and its new checked state.
 */
package ui.button;

import com.google.android.material.button.MaterialButtonToggleGroup;

public interface CheckedStateListener extends MaterialButtonToggleGroup.OnButtonCheckedListener {
    void onCheckedStateChanged(int id, boolean checked);

    @Override
    default void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        onCheckedStateChanged(checkedId, isChecked);
    }
}
