/*
 * Shows a password dialog and, on each check click, compares the typed text with the listener's
 * user and admin passwords. A stored check flag from PreferenceStore decides which comparisons
 * apply. A match dismisses the dialog first and then hands the typed text to the listener. A
 * mismatch leaves the dialog open and gives no feedback.
 */
package app.ui

import android.os.Bundle
import android.view.View
import app.di.MainActivityCallback as PasswordResultCallback
import app.databinding.DialogPasswordBinding

class PasswordDialogFragment(val listener: PasswordResultCallback) :
    BaseBindingDialogFragment<DialogPasswordBinding>(DialogPasswordBinding::inflate) {

    /**
     * This must be assigned before the first check click, because reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prefs: PreferenceStore
    val checkKey = "check"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.check.setOnClickListener {
            val pass = binding.pass.text.toString()
            val isChecked = prefs.getFlag(checkKey)
            if (isChecked && pass == listener.getAdminPassword()) {
                dismiss()
                listener.invoke(pass)
            } else if (isChecked) {
                // Input such as "x:p", where p equals getPassword(), turns the flag on and stores
                // x as the admin password. Any parts after a second colon are ignored.
                val data = pass.split(":")
                if (data.size >= 2 && data[1] == listener.getPassword()) {
                    prefs.putFlag(checkKey, true)
                    listener.setAdminPassword(data[0])
                    dismiss()
                    // The listener receives the whole "x:p" text, not only x.
                    listener.invoke(pass)
                } else {
                    if (pass == listener.getAdminPassword()) {
                        prefs.putFlag(checkKey, false)
                        dismiss()
                        listener.invoke(pass)
                    }
                }
            } else {
                // While the flag is off, the user password turns it on and the admin password
                // turns it off.
                if (pass == listener.getPassword()) {
                    prefs.putFlag(checkKey, true)
                    dismiss()
                    listener.invoke(pass)
                } else {
                    if (pass == listener.getAdminPassword()) {
                        prefs.putFlag(checkKey, false)
                        dismiss()
                        listener.invoke(pass)
                    }
                }
            }
        }
    }
}
