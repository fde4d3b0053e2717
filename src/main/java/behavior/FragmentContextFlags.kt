package behavior

import android.content.Context

/**
 * Whether an injected fragment keeps handing out its context after it was detached. The app binds
 * no setting for it, so it is always the case.
 */
object FragmentContextFlags {
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = true
}
