/*
 * Inflates the first intro page layout and turns it into an Intro1Binding. The root is inflated
 * detached and is added to the parent only when the caller asks. Eleven child views are then
 * looked up by id, and each must be present: the first one missing stops inflation with a
 * NullPointerException that names its resource. The binding is built from the root, cast to
 * ConstraintLayout, and seven of the found views.
 */
package app.intro

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import app.databinding.Intro1Binding
import mydnspanel.numberEntry.nabzekar.R

/**
 * A singleton function object taking (inflater, parent, attachToParent), so it can be passed
 * wherever a three-argument factory for Intro1Binding is expected.
 */
object Intro1BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, Intro1Binding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): Intro1Binding {
    // Passing false for attachToRoot lets the parent's layout params shape the root without adding
    // it yet. The actual add happens just below, so a view is never attached twice.
    val view = inflater.inflate(R.layout.fragment_intro1_radin_payamak, parent, false)
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException, before
      // any child lookup runs.
      parent!!.addView(view)
    }
    // Each lookup returns null instead of throwing when the id is absent. That lets the checks
    // below choose the error message.
    val button = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button)
    val buttonLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_layout)
    val centerLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.center_logo)
    val moreInfo = ViewBindings.findChildViewById<MaterialButton>(view, R.id.more_info)
    val textItem1 = ViewBindings.findChildViewById<TextView>(view, R.id.text_item1)
    val textItem2 = ViewBindings.findChildViewById<TextView>(view, R.id.text_item2)
    val textItem3 = ViewBindings.findChildViewById<TextView>(view, R.id.text_item3)
    val title1 = ViewBindings.findChildViewById<TextView>(view, R.id.title1)
    val title2 = ViewBindings.findChildViewById<TextView>(view, R.id.title2)
    val title3 = ViewBindings.findChildViewById<TextView>(view, R.id.title3)
    val topLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.top_logo)
    // The checks run in the same order as the lookups, so only the first absent id is reported.
    // For example, if both center_logo and title2 are missing, the message names center_logo.
    if(button == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button)))
    }
    if(buttonLayout == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.button_layout)))
    }
    if(centerLogo == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.center_logo)))
    }
    if(moreInfo == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.more_info)))
    }
    if(textItem1 == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_item1)))
    }
    if(textItem2 == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_item2)))
    }
    if(textItem3 == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.text_item3)))
    }
    if(title1 == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title1)))
    }
    if(title2 == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title2)))
    }
    if(title3 == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.title3)))
    }
    if(topLogo == null) {
     throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.top_logo)))
    }
    // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
    return Intro1Binding(view as ConstraintLayout, button, centerLogo,
        moreInfo, title1, title2, title3,
        topLogo)
  }
}
