/*
 * Holds the password dialog's root layout, its password field and its check button as typed
 * fields.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import app.ui.DialogPasswordInflater
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBinding

/** View binding of dialog_password (built by [DialogPasswordInflater]). */
class DialogPasswordBinding(
    private val rootView: LinearLayout,
    @JvmField val check: MaterialButton,
    @JvmField val pass: AppCompatEditText,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogPasswordBinding =
            DialogPasswordInflater.invoke(inflater, parent, attachToParent)
    }
}
