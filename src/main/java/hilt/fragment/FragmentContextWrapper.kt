package hilt.fragment

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/** The context an injected fragment hands out and inflates its views with. */
class FragmentContextWrapper : ContextWrapper {
    constructor(base: Context?, fragment: Fragment) : super(base)

    constructor(inflater: LayoutInflater, fragment: Fragment) : super(inflater.context)
}
