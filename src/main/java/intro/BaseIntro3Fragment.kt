package intro

import hilt.fragment.InjectedFragment

/** Injection base of the third intro page. */
typealias BaseIntro3Fragment<VB> = InjectedFragment<VB>
