package intro

import app.databinding.Intro1Binding
import hilt.fragment.InjectedFragment

/** Injection base of the first intro page. */
typealias Intro1BaseFragment = InjectedFragment<Intro1Binding>
