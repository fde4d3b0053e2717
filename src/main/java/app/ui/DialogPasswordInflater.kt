/*
 * Builds the DialogPasswordBinding for the dialog_password layout. The layout is inflated without
 * attaching, optionally added to the parent, and its check button and pass field are found by id.
 * The result is exactly the shape of BaseBindingDialogFragment's inflate parameter.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBindings
import app.databinding.DialogPasswordBinding
import com.google.android.material.button.MaterialButton
import mydnspanel.numberEntry.nabzekar.R

/**
 * Inflates the password dialog's layout and looks up its views. It fails fast if any required id
 * is absent.
 */
object DialogPasswordInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogPasswordBinding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): DialogPasswordBinding {
    // Inflating with attach false returns the layout root itself, not the parent, which the cast
    // below relies on.
    val view = inflater.inflate(R.layout.dialog_password, parent, false)
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or the !! throws.
      parent!!.addView(view)
    }
    val check = ViewBindings.findChildViewById<MaterialButton>(view, R.id.check)
      ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.check)))
    val pass = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.pass)
      ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.pass)))
    // The layout root must be a LinearLayout, or this cast throws.
    return DialogPasswordBinding(view as LinearLayout, check, pass)
  }
}
