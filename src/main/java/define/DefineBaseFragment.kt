package define

import app.databinding.FormBinding
import hilt.fragment.InjectedFragment

/** Injection base of DefineCodeFragment. */
typealias DefineBaseFragment = InjectedFragment<FormBinding>
