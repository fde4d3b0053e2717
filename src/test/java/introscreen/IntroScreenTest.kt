/*
 * Drives the intro graph's three pages on a launched MainActivity and checks that each page's
 * forward button moves navigation to the next page, ending on the define-code screen of the main
 * graph. The page helper returns the binding of whichever fragment the nav host shows as primary,
 * and the caller casts it to the binding type of the page it expects.
 */
package introscreen

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.databinding.Intro1Binding
import app.databinding.Intro2Binding
import app.databinding.Intro3Binding
import app.binding.BaseReceiptFragment
import ir.solraVio.vipCrm.MainActivity
import mydnspanel.numberEntry.nabzekar.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppHarness

/**
 * The three intro pages. The built flavour starts without them, so the intro graph is set
 * on MainActivity's own navigation and followed to the define-code screen.
 */
@RunWith(RobolectricTestRunner::class)
class IntroScreenTest {
    private val h = AppHarness(ApplicationProvider.getApplicationContext())

    /**
     * The serial is committed before any launch so the screens find it at start, and commit writes
     * it synchronously.
     */
    @Before fun setUp() { h.start(); h.prefs.edit().putString("serial", "100001").commit() }
    @After fun tearDown() { h.stop() }

    private fun MainActivity.page(): Any {
        // The cast fails with ClassCastException whenever the primary navigation fragment is not a
        // BaseReceiptFragment.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_main)!!
        return (host.childFragmentManager.primaryNavigationFragment as BaseReceiptFragment<*>).binding
    }

    @Test fun nextLeadsThroughThePagesIntoTheDefineCodeScreen() {
        val activity = h.launch().get()
        // setGraph replaces the graph the activity started with, and idle lets navigation settle
        // before the destination is read.
        activity.navController.setGraph(R.navigation.nav_intro_radin_payamak); h.idle()
        assertEquals(R.id.intro1RadinPayamakFragment, activity.navController.currentDestination?.id)
        val page1 = activity.page() as Intro1Binding
        assertEquals(View.VISIBLE, page1.topLogoImageView.visibility)
        // nabzekar_mobile is none of the four registration flavours (ordinals 7 to 10): no browser.
        shadowOf(activity).clearNextStartedActivities()
        // Recorded starts were cleared just before, so a null next activity shows that this click
        // started none.
        page1.secondaryButton.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
        page1.primaryButton.performClick(); h.idle()

        assertEquals(R.id.intro2RadinPayamakFragment, activity.navController.currentDestination?.id)
        (activity.page() as Intro2Binding).buttonSubmit.performClick(); h.idle()

        assertEquals(R.id.intro3RadinPayamakFragment, activity.navController.currentDestination?.id)
        (activity.page() as Intro3Binding).buttonSubmit.performClick(); h.idle()
        assertEquals(R.id.defineCodeFragment, activity.navController.currentDestination?.id)
        // The last page hands control back to the main graph, so both the destination and the
        // graph id are checked.
        assertEquals(R.id.nav_main, activity.navController.graph.id)
    }
}
