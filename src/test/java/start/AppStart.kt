package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testsupport.AppHarness
import java.io.File

/**
 * The start command (README): Robolectric is the host. It starts the app as a launcher would,
 * with the backend stand-in on loopback and the POS device stand-in registered, lets the start-up
 * requests answer, then prints the texts the screen shows and saves a PNG of it.
 * Not a test: surefire runs it only when asked by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val h = AppHarness(ApplicationProvider.getApplicationContext()).start()
        try {
            val activity = h.launch().get()
            h.waitUntil(15_000) { h.prefs.contains("serial") }
            repeat(50) { h.idle(); Thread.sleep(20) }
            val root = activity.window.decorView.rootView
            println("Screen of ${activity.javaClass.name}:")
            printTexts(root)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved $png")
        } finally {
            h.stop()
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
