/*
 * Click handling for the second intro page. The constructor index picks the action: index 0
 * follows the navigation action to the third page. Any other index resolves the Variant with value
 * "nabzekar_mobile" and uses its ordinal to open one of two registration pages through an external
 * viewer, or to do nothing.
 */
package app.intro

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.di.Variant
import ir.solraVio.vipCrm.ui.intro.Intro2RadinPayamakFragment
import mydnspanel.numberEntry.nabzekar.R

/**
 * Each button must get its own instance, because the index passed here is the only thing that
 * selects its behaviour.
 */
class Intro2ClickListener(private val fragment: Intro2RadinPayamakFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The action has no arguments and has to be defined for the fragment's current
                // destination for the navigation call to succeed.
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_to_page3))
            }
            else -> {
                // Opens the registration page that belongs to the build's flavor.
                fun navigate(flavor: Variant) {
                    // Switching on ordinal ties the outcome to the position of entries in Variant.
                    // Entries 7 and 8 share one page, 9 and 10 share the other, and all others do
                    // nothing.
                    when (flavor.ordinal) {
                        7, 8 -> {
                            fragment.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-a.example/customer-data-registration-application/"))
                            )
                        }

                        9, 10 -> {
                            // If no activity can handle an ACTION_VIEW for this URI, startActivity
                            // throws ActivityNotFoundException.
                            fragment.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse("https://portal-b.example/customer-data-registration-application/"))
                            )
                        }

                        else -> {

                        }
                    }
                }
                // error() raises IllegalStateException when no Variant has this value, so the page
                // opens only if such an entry exists.
                val flavor = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                    ?: error("Unknown flavor: nabzekar_mobile")
                navigate(flavor)
            }
        }
    }
}
