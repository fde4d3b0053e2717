/*
 * Dialog click listener that closes an activity on any button press, picking the target from the
 * kind given at construction.
 */
package app.ui.setting;

import android.content.DialogInterface;

import ir.solraVio.vipCrm.MainActivity;
import ir.solraVio.vipCrm.ui.setting.SettingFragment;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public FinishClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 expects a SettingFragment and finishes its host activity; any other kind expects
        // a MainActivity, and a mismatched target throws ClassCastException.
        switch (kind) {
            case 0:
                ((SettingFragment) target).requireActivity().finish();
                return;
            default:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.finish();
                return;
        }
    }
}
