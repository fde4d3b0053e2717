/*
 * Handles clicks on the first intro page, with the behaviour chosen by the index given at
 * construction. Index 0 moves to the next page through a navigation action. Every other index
 * looks up the Variant whose value is "nabzekar_mobile" and, going by its ordinal, opens one of
 * two registration pages in a viewing activity or does nothing.
 */
package app.intro

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.di.Variant
import ir.solraVio.vipCrm.ui.intro.Intro1RadinPayamakFragment
import mydnspanel.numberEntry.nabzekar.R

/**
 * The index is fixed per instance, so each button needs its own listener carrying the index that
 * selects its action.
 */
class Intro1ClickListener(private val fragment: Intro1RadinPayamakFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The action carries no arguments, and it must be reachable from the fragment's
                // current destination for navigation to succeed.
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_to_page2))
            }
            else -> {
                // Opens the registration page that belongs to the build's flavor.
                fun navigate(flavor: Variant) {
                    // The branch depends on the enum's declaration order, not its value.
                    // Reordering or inserting Variant entries changes which page opens, and
                    // ordinals outside 7 to 10 open nothing.
                    when (flavor.ordinal) {
                        7, 8 -> {
                            // Starting an ACTION_VIEW intent throws ActivityNotFoundException when
                            // no installed app can handle the URI.
                            fragment.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-a.example/customer-data-registration-application/"))
                            )
                        }

                        9, 10 -> {
                            fragment.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-b.example/customer-data-registration-application/"))
                            )
                        }

                        else -> {

                        }
                    }
                }
                // The lookup matches on value, and error() throws IllegalStateException if no
                // entry carries that value.
                val flavor = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                    ?: error("Unknown flavor: nabzekar_mobile")
                navigate(flavor)
            }
        }
    }
}
