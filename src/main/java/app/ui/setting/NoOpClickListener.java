package app.ui.setting;

import android.content.DialogInterface;

/**
 * Dialog click listener whose onClick does nothing, whichever button is pressed.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
