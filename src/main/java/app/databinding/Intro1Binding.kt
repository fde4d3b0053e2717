/*
 * Holds the first intro screen's views as read-only fields: two buttons, two logo images and three
 * texts. The constructor is positional, so two same-typed views swapped in the call would still
 * compile and bind the wrong view.
 */
package app.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Views of fragment_intro1_radin_payamak, in the order Intro1BindingInflater passes them. */
class Intro1Binding(
    private val rootView: ConstraintLayout,
    val primaryButton: MaterialButton,
    val centerLogoImageView: ImageView,
    val secondaryButton: MaterialButton,
    val titleTextView: TextView,
    val descriptionTextView: TextView,
    val sloganTextView: TextView,
    val topLogoImageView: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
