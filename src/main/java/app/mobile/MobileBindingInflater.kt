/*
 * Builds FragmentMobileBinding from the fragment_mobile layout by inflating it and looking up each
 * required child view by id. The single shared instance, INFLATE, acts as a three-argument
 * function from inflater, parent and attach flag to the binding. Lookups run in a fixed order and
 * stop at the first missing view, whose resource name then goes into the thrown exception.
 */
package app.mobile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentMobileBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import mydnspanel.numberEntry.nabzekar.R

/**
 * The constructor arguments are accepted but not read by the shown code.
 */
class MobileBindingInflater(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMobileBinding> {
    companion object {
        /**
         * Shared instance that callers pass wherever a (LayoutInflater, ViewGroup?, Boolean) ->
         * FragmentMobileBinding function is expected.
         */
        @JvmField
        val INFLATE = MobileBindingInflater(3, FragmentMobileBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lir/solraVio/vipCrm/databinding/FragmentMobileBinding;", 0)
    }

    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): FragmentMobileBinding {
        // Inflates without attaching, so attaching is decided only by p2 below; passing p1 still
        // lets the layout parameters of the root be resolved against the parent.
        val view = p0.inflate(R.layout.fragment_mobile, p1, false)
        if (p2) {
            // If p2 is true, p1 must not be null, or this throws NullPointerException.
            p1!!.addView(view)
        }
        // id of the view currently looked up; reported when it is missing
        var id = R.id.btn_0
        // Each lookup that returns null leaves this run block early, with id still holding the id
        // that failed, so the code after the block can name it.
        run {
            val btn0 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_1
            val btn1 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_2
            val btn2 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_3
            val btn3 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_4
            val btn4 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_5
            val btn5 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_6
            val btn6 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_7
            val btn7 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_8
            val btn8 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_9
            val btn9 = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.btn_backspace
            val btnBackspace = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.btn_enter
            val btnEnter = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            id = R.id.mobile
            val mobile = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.serial
            // serial and support must exist in the layout, but they are not passed into the
            // binding.
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.support
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The root view must be a LinearLayout, or the cast throws ClassCastException.
            return FragmentMobileBinding(
                view as LinearLayout, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9,
                btnBackspace, btnEnter, mobile, title
            )
        }
        // getResourceName turns the numeric id into its "package:type/name" form, so the message
        // names the missing view rather than a number.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
