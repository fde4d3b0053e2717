package functions;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An edit applied to the preferences being written.
 */
public interface EditBlock extends Function1<MutablePreferences, Unit> {
}
