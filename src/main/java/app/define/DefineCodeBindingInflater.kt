/*
 * Inflates the define-code form layout and builds a FormBinding from its views, checking each
 * required child in a fixed order. The lookups run inside a run block that yields the id of the
 * first missing view. A complete set returns the binding straight out of invoke, so the code after
 * the block runs only on failure and turns that id into an exception naming the resource. The
 * class holds no state, so the single companion instance can be reused.
 */
package app.define

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBindings
import app.databinding.FormBinding
import mydnspanel.numberEntry.nabzekar.R

class DefineCodeBindingInflater : (
    LayoutInflater,
    ViewGroup?,
    Boolean,
) -> FormBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FormBinding {
        // Inflates detached and attaches by hand below, so the view returned is the layout's own
        // root rather than the parent.
        val view = inflater.inflate(R.layout.fragment_define_code, parent, false)

        if (attachToParent)
            // Requires a non-null parent whenever attachToParent is true, or this throws before
            // any lookup; the view stays attached even if a later lookup fails.
            parent!!.addView(view)

        // Id of the first required view that the layout lacks
        val missingId = run {
            // Order matters: with both btn_0 and input missing, the error names btn_0.
            val button0 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_0)
                ?: return@run R.id.btn_0
            val button1 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_1)
                ?: return@run R.id.btn_1
            val button2 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_2)
                ?: return@run R.id.btn_2
            val button3 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_3)
                ?: return@run R.id.btn_3
            val button4 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_4)
                ?: return@run R.id.btn_4
            val button5 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_5)
                ?: return@run R.id.btn_5
            val button6 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_6)
                ?: return@run R.id.btn_6
            val button7 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_7)
                ?: return@run R.id.btn_7
            val button8 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_8)
                ?: return@run R.id.btn_8
            val button9 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_9)
                ?: return@run R.id.btn_9
            val backspace = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.btn_backspace)
                ?: return@run R.id.btn_backspace
            val enter = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.btn_enter)
                ?: return@run R.id.btn_enter
            val infoIcon = ViewBindings.findChildViewById<ImageButton>(view, R.id.info_icon)
                ?: return@run R.id.info_icon
            val input = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.input)
                ?: return@run R.id.input
            ViewBindings.findChildViewById<TextView>(view, R.id.serial)
            val support = ViewBindings.findChildViewById<TextView>(view, R.id.support)
                ?: return@run R.id.support
            // The title must exist, though its view is not kept in the binding.
            ViewBindings.findChildViewById<TextView>(view, R.id.title)
                ?: return@run R.id.title
            // This return leaves invoke, not just run; the layout root must be a LinearLayout or
            // the cast throws.
            return FormBinding(
                view as LinearLayout,
                button0,
                button1,
                button2,
                button3,
                button4,
                button5,
                button6,
                button7,
                button8,
                button9,
                backspace,
                enter,
                infoIcon,
                input,
                support,
            )
        }

        // getResourceName gives the full package:type/entry form of the id, so the message names
        // the view rather than printing a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        val inflater = DefineCodeBindingInflater()
    }
}
