/*
 * Handles a click in one of two ways chosen by kind: kind 0 copies a text to the clipboard from a
 * setting fragment's context and shows a short toast, while any other kind navigates up with a nav
 * controller and an app bar configuration.
 */
package app.ui.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import ir.solraVio.vipCrm.ui.setting.SettingFragment

class DelegatingClickListener (val kind: Int,
                          val first: Any?,
                          val second: Any?): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // These casts sit outside the try, so arguments of the wrong type for the chosen
                // kind throw instead of being caught and printed.
                val fragment = first as SettingFragment
                val text = second as String
                try {
                    val clipboard: ClipboardManager =
                        fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("label", text)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(fragment.requireContext(), "کپی شد", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            else->{
                val navController = first as NavController
                val configuration = second as AppBarConfiguration
                NavigationUI.navigateUp(navController,configuration)
            }
        }

    }
}
