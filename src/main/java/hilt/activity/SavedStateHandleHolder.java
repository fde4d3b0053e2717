package hilt.activity;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds the creation extras of the activity while it exists; isComponentActivity tells that the
 * owner is a ComponentActivity.
 */
public final class SavedStateHandleHolder {
    public CreationExtras extras;

    public final boolean isComponentActivity = true;
}
