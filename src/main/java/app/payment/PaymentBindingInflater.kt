/*
 * Inflates R.layout.fragment_payment and returns a FragmentPaymentBinding only after every
 * required descendant has been found. The INFLATER function value forwards to inflate. inflate
 * inflates the layout without attaching it, attaches it to the parent if asked, then looks up
 * twenty-six IDs in a fixed order, and each lookup runs only when all earlier ones succeeded. On
 * success, the FrameLayout root and twenty-one of the found views go to the binding constructor,
 * while the other five lookups only check that those views exist. At the first null result,
 * control leaves the nested checks and a NullPointerException names the ID still held in
 * missingId.
 */
package app.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout

import app.databinding.FragmentPaymentBinding

import mydnspanel.numberEntry.nabzekar.R

/**
 * Builds FragmentPaymentBinding from R.layout.fragment_payment and checks every required view
 * before the binding exists, so callers never receive a binding with a null field.
 */
object PaymentBindingInflater {
    /**
     * Function value with the same signature as inflate, for code that takes the inflater as a
     * (LayoutInflater, ViewGroup?, Boolean) factory.
     */
    val INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentBinding =
        { inflater, parent, attach -> inflate(inflater, parent, attach) }

    /**
     * When attachToParent is true, parent must not be null, or parent!! throws before any view
     * lookup. When it is false, parent only supplies layout params to the inflated root and may be
     * null.
     */
    fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentPaymentBinding {
        // Inflated without attaching, so attaching is a separate step. The root is added to parent
        // below, and stays added even if a later lookup throws.
        val root = inflater.inflate(R.layout.fragment_payment, parent, false)
        // When this is false, the returned root has no parent view. Whoever receives the binding
        // then decides where and when binding.root is added to a hierarchy.
        if (attachToParent) {
            // addView without an index appends the root after any children parent already has. The
            // layout params that inflate generated from parent are kept, so the root is measured
            // by parent's rules.
            parent!!.addView(root)
        }
        // missingId is set before each lookup, so when a lookup returns null it still holds that
        // ID. The exception then names the first absent view in this lookup order.
        var missingId = R.id.amount_layout
        // findChildViewById searches the descendants of root, not root itself, so none of these
        // IDs may belong to the root view.
        val amountLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId)
        // Each found view guards the block that holds the next lookup. A null at any depth skips
        // every deeper lookup and falls out of all the nested blocks to the code after them, with
        // missingId still naming the ID that failed.
        if (amountLayout != null) {
            // Trace: if amount_layout is found but brith_date is absent, missingId is
            // R.id.brith_date when the next call returns null. The message therefore names
            // brith_date, not amount_layout.
            missingId = R.id.brith_date
            // Only a null result fails this check. The branch depends on whether a view with this
            // ID exists under root, and the type argument only sets the static type of the
            // reference.
            val brithDate = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
            if (brithDate != null) {
                missingId = R.id.brith_date_delete
                // PaymentTextWatcher later sets this button's visibility through the binding with
                // no null check of its own. That works because inflate never returns a binding
                // without this view.
                val brithDateDelete = ViewBindings.findChildViewById<ImageButton>(root, missingId)
                if (brithDateDelete != null) {
                    missingId = R.id.brith_date_layout
                    // The lookup searches by ID, so a container like this may sit at any depth
                    // below root, not only as a direct child of it.
                    val brithDateLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId)
                    if (brithDateLayout != null) {
                        missingId = R.id.buttons
                        // buttons, content, lbl_sex and man are looked up only to require their
                        // presence. They are not passed to the binding, but a layout without them
                        // still fails here.
                        val buttons = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                        if (buttons != null) {
                            missingId = R.id.cancel
                            // This is checked after buttons, so a layout missing both views
                            // reports buttons, the earlier ID in the chain, and never reaches this
                            // lookup.
                            val cancel = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
                            if (cancel != null) {
                                missingId = R.id.category
                                // The AutoCompleteTextView and its TextInputLayout are required
                                // under separate IDs, so finding one does not satisfy the other. A
                                // layout with only category fails at category_layout.
                                val category = ViewBindings.findChildViewById<AutoCompleteTextView>(root, missingId)
                                if (category != null) {
                                    missingId = R.id.category_layout
                                    val categoryLayout = ViewBindings.findChildViewById<TextInputLayout>(root, missingId)
                                    if (categoryLayout != null) {
                                        missingId = R.id.content
                                        val content = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                                        if (content != null) {
                                            missingId = R.id.family
                                            // family is passed to the binding right after
                                            // categoryLayout. The content view found between them
                                            // is skipped in the constructor arguments.
                                            val family = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
                                            if (family != null) {
                                                missingId = R.id.final_payment
                                                // A plain TextView, so any TextView subclass
                                                // carrying this ID also passes the null check.
                                                val finalPayment = ViewBindings.findChildViewById<TextView>(root, missingId)
                                                if (finalPayment != null) {
                                                    missingId = R.id.lbl_sex
                                                    // Like buttons and content, this label only has to
                                                    // exist. Its reference is dropped when inflate
                                                    // returns, so the binding gives no access to it.
                                                    val lblSex = ViewBindings.findChildViewById<TextView>(root, missingId)
                                                    if (lblSex != null) {
                                                        missingId = R.id.man
                                                        // man and woman, which is checked last, are
                                                        // MaterialButtons that are never passed to the
                                                        // binding. Only the enclosing sexToggle group is
                                                        // kept.
                                                        val man = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
                                                        if (man != null) {
                                                            missingId = R.id.name
                                                            // The local is named nameInput while its ID is
                                                            // R.id.name. If this lookup fails, the message
                                                            // carries the resource name for R.id.name.
                                                            val nameInput = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
                                                            if (nameInput != null) {
                                                                missingId = R.id.name_layout
                                                                // nameLayout is a LinearLayout here while the other
                                                                // wrapper lookups use ConstraintLayout or
                                                                // TextInputLayout. The generic type must match what
                                                                // the binding constructor expects in this position.
                                                                val nameLayout = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                                                                if (nameLayout != null) {
                                                                    missingId = R.id.pay
                                                                    // pay, cancel and save_to_database are separate
                                                                    // MaterialButton lookups. Each one is required on
                                                                    // its own, and each gives its own message when
                                                                    // absent.
                                                                    val pay = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
                                                                    if (pay != null) {
                                                                        missingId = R.id.price
                                                                        // price is passed to the binding after pay, in the
                                                                        // same order as the lookups. The arguments below
                                                                        // follow this chain except for the five views that
                                                                        // are only checked.
                                                                        val price = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
                                                                        if (price != null) {
                                                                            missingId = R.id.refer
                                                                            val refer = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
                                                                            if (refer != null) {
                                                                                missingId = R.id.save_to_database
                                                                                // saveToDatabase is the last MaterialButton that the
                                                                                // binding keeps. The woman button checked later is
                                                                                // not among the constructor arguments.
                                                                                val saveToDatabase = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
                                                                                if (saveToDatabase != null) {
                                                                                    missingId = R.id.sex_toggle
                                                                                    // The toggle group is kept in the binding, while its
                                                                                    // man and woman buttons are only checked for
                                                                                    // presence here.
                                                                                    val sexToggle = ViewBindings.findChildViewById<MaterialButtonToggleGroup>(root, missingId)
                                                                                    if (sexToggle != null) {
                                                                                        missingId = R.id.sex_toggle_layout
                                                                                        // sexToggleLayout is the third ConstraintLayout
                                                                                        // wrapper required by the chain, after amountLayout
                                                                                        // and brithDateLayout.
                                                                                        val sexToggleLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId)
                                                                                        if (sexToggleLayout != null) {
                                                                                            missingId = R.id.visits_status
                                                                                            // visitsStatus is a plain TextView, like
                                                                                            // finalPayment, and is passed to the binding right
                                                                                            // after sexToggleLayout.
                                                                                            val visitsStatus = ViewBindings.findChildViewById<TextView>(root, missingId)
                                                                                            if (visitsStatus != null) {
                                                                                                missingId = R.id.wallet
                                                                                                // The wallet CheckBox and the two wallet_input views
                                                                                                // after it are required together. A layout that
                                                                                                // drops any one of the three fails at that ID.
                                                                                                val wallet = ViewBindings.findChildViewById<CheckBox>(root, missingId)
                                                                                                if (wallet != null) {
                                                                                                    missingId = R.id.wallet_input
                                                                                                    val walletInput = ViewBindings.findChildViewById<AppCompatEditText>(root, missingId)
                                                                                                    if (walletInput != null) {
                                                                                                        missingId = R.id.wallet_input_layout
                                                                                                        // The ConstraintLayout type is only the generic
                                                                                                        // argument, and the null check alone decides whether
                                                                                                        // the chain continues.
                                                                                                        val walletInputLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, missingId)
                                                                                                        if (walletInputLayout != null) {
                                                                                                            // This is the last ID in the chain. If it is absent,
                                                                                                            // the exception names woman even though every view
                                                                                                            // the binding keeps has already been found.
                                                                                                            missingId = R.id.woman
                                                                                                            val woman = ViewBindings.findChildViewById<MaterialButton>(root, missingId)
                                                                                                            // Only this innermost branch returns. Reaching the
                                                                                                            // code after the nested blocks therefore means some
                                                                                                            // lookup returned null. The constructor takes its
                                                                                                            // views by position, so the argument order below
                                                                                                            // must match FragmentPaymentBinding's parameter
                                                                                                            // order. Swapping two views of the same type would
                                                                                                            // still compile but bind the wrong view.
                                                                                                            if (woman != null) {
                                                                                                                // The layout's root must be a FrameLayout. Any other
                                                                                                                // root type makes this cast throw ClassCastException
                                                                                                                // after every lookup succeeded, and after attaching
                                                                                                                // if that was requested.
                                                                                                                return FragmentPaymentBinding(
                                                                                                                    root as FrameLayout,
                                                                                                                    amountLayout,
                                                                                                                    brithDate,
                                                                                                                    brithDateDelete,
                                                                                                                    brithDateLayout,
                                                                                                                    cancel,
                                                                                                                    category,
                                                                                                                    categoryLayout,
                                                                                                                    family,
                                                                                                                    finalPayment,
                                                                                                                    nameInput,
                                                                                                                    nameLayout,
                                                                                                                    pay,
                                                                                                                    price,
                                                                                                                    refer,
                                                                                                                    saveToDatabase,
                                                                                                                    sexToggle,
                                                                                                                    sexToggleLayout,
                                                                                                                    visitsStatus,
                                                                                                                    wallet,
                                                                                                                    walletInput,
                                                                                                                    walletInputLayout
                                                                                                                )
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the ID into its full
        // "package:type/entry" name for the message.
        val name = root.resources.getResourceName(missingId)
        // Callers get a NullPointerException instead of a partial binding. If attachToParent was
        // true, parent already holds the root at this point.
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
