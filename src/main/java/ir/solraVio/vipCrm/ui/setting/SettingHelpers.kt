package ir.solraVio.vipCrm.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The fragment that holds this screen (the navigation host), or the screen itself. */
val Fragment.containerFragment: Fragment get() = parentFragment ?: this

/** Opens address in the browser. */
fun openWebPage(fragment: Fragment, address: String) {
    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
}

fun Fragment.showToast(text: String) {
    Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}

/** Runs block on the main thread after delayMillis. */
fun withDelay(delayMillis: Long, block: Runnable) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}

/** Sends the local broadcast name with the extra name = value; nothing happens once the screen is gone. */
fun Fragment.postNotification(name: String, value: Boolean) {
    val context = context ?: return
    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(name).putExtra(name, value))
}
