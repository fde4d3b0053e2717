package i4;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Holds the creation extras of the activity (a) while it exists; b tells that the owner is a
 * ComponentActivity.
 */
public final class j_2 {
    public CreationExtras a;

    public final boolean b = true;
}
