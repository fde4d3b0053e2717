package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The Kotlin callback an activity result is handed to.
 */
public interface EditBlock extends Function1<Object, Unit> {
}
