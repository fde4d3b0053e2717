package mobile

import app.databinding.FragmentMobileBinding
import hilt.fragment.InjectedFragment

/** Injection base of MobileFragment. */
typealias MobileBaseFragment = InjectedFragment<FragmentMobileBinding>
