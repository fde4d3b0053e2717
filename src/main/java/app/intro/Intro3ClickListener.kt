/*
 * Click listener for the third intro page, switching on the index it was built with. Index 0
 * replaces the whole navigation graph with nav_main, starting at defineCodeFragment. Every other
 * index resolves the "nabzekar_mobile" Variant and, by its ordinal, opens one of two registration
 * pages or does nothing.
 */
package app.intro

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import app.di.Variant
import ir.solraVio.vipCrm.ui.intro.Intro3RadinPayamakFragment
import mydnspanel.numberEntry.nabzekar.R

/**
 * Behaviour is fixed by the index given here, so one instance is needed per button.
 */
class Intro3ClickListener(private val fragment: Intro3RadinPayamakFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // Assigning a new graph to the controller resets its back stack and navigates to
                // the graph's start destination. The earlier intro pages are therefore no longer
                // reachable with back.
                fragment.findNavController().apply {
                    graph = navInflater.inflate(R.navigation.nav_main).apply {
                        // The start destination is set inside apply, before the assignment, so the
                        // controller opens defineCodeFragment rather than the start destination
                        // declared in the resource.
                        setStartDestination(R.id.defineCodeFragment)
                    }
                }
            }
            else -> {
                // Opens the registration page that belongs to the build's flavor.
                fun navigate(flavor: Variant) {
                    // Only ordinals 7 to 10 open anything, in pairs, so the result shifts whenever
                    // entries are reordered in Variant.
                    when (flavor.ordinal) {
                        7, 8 -> {
                            fragment.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-a.example/customer-data-registration-application/"))
                            )
                        }

                        9, 10 -> {
                            // startActivity throws ActivityNotFoundException if nothing on the
                            // device handles this view intent.
                            fragment.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-b.example/customer-data-registration-application/"))
                            )
                        }

                        else -> {

                        }
                    }
                }
                // Throws IllegalStateException through error() when no Variant entry has the
                // matching value.
                val flavor = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                    ?: error("Unknown flavor: nabzekar_mobile")
                navigate(flavor)
            }
        }
    }
}
