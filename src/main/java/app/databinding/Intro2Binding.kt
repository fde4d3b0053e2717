/*
 * Holds the second intro screen's views. Its field names and types match Intro3Binding exactly, so
 * the two classes differ only in the layout they stand for. Same-typed constructor arguments
 * swapped in the call would still compile.
 */
package app.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Views of fragment_intro2_radin_payamak, in the order Intro2BindingInflater passes them. */
class Intro2Binding(
    private val rootView: ConstraintLayout,
    val buttonSubmit: MaterialButton,
    val imageViewCenter: ImageView,
    val buttonBack: MaterialButton,
    val titleTextView2: TextView,
    val textView2: TextView,
    val subtitleTextView: TextView,
    val imageViewTop: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
