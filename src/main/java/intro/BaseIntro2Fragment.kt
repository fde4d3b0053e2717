package intro

import hilt.fragment.InjectedFragment

/** Injection base of the second intro page. */
typealias BaseIntro2Fragment<VB> = InjectedFragment<VB>
