/*
 * Holds the payment form's views under a FrameLayout root. These are name and family, the birth
 * date with its delete button, the sex toggle, the category dropdown, the amount, refer, the
 * wallet checkbox and input, the status and final-payment texts, and the pay, save and cancel
 * buttons. Every view is a public final field, and the constructor only stores what it receives.
 */
package app.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of layout fragment_payment, built by app.payment.PaymentBindingInflater. amountEdit is the
 * view with id price, birthDateEdit brith_date, categorySpinner category, useWalletCheck wallet and
 * walletContainer wallet_input_layout.
 */
public final class FragmentPaymentBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ConstraintLayout amountLayout;
    public final AppCompatEditText birthDateEdit;
    /**
     * The delete button and its row keep the brith spelling while the edit field is birthDateEdit,
     * so search both spellings when tracing birth-date code.
     */
    public final ImageButton brithDateDelete;
    public final ConstraintLayout brithDateLayout;
    public final MaterialButton cancel;
    /**
     * An AutoCompleteTextView inside a TextInputLayout, the Material pattern for a dropdown
     * picker.
     */
    public final AutoCompleteTextView categorySpinner;
    public final TextInputLayout categoryLayout;
    public final AppCompatEditText family;
    public final TextView finalPayment;
    public final AppCompatEditText name;
    public final LinearLayout nameLayout;
    public final MaterialButton pay;
    public final AppCompatEditText amountEdit;
    public final AppCompatEditText refer;
    public final MaterialButton saveToDatabase;
    /**
     * MaterialButtonToggleGroup reports its choice as the checked button's id, or View.NO_ID when
     * none is checked.
     */
    public final MaterialButtonToggleGroup sexToggle;
    public final ConstraintLayout sexToggleLayout;
    public final TextView visitsStatus;
    /**
     * useWalletCheck, walletInput and walletContainer are the wallet checkbox, the wallet input
     * and the layout around that input.
     */
    public final CheckBox useWalletCheck;
    public final AppCompatEditText walletInput;
    public final ConstraintLayout walletContainer;

    /**
     * There are twenty-two positional parameters, six of them AppCompatEditText (brithDate,
     * family, name, price, refer, walletInput). Swapping two of those compiles and silently binds
     * the wrong field, so the order must stay in step with the caller.
     */
    public FragmentPaymentBinding(FrameLayout rootView, ConstraintLayout amountLayout,
            AppCompatEditText brithDate, ImageButton brithDateDelete, ConstraintLayout brithDateLayout,
            MaterialButton cancel, AutoCompleteTextView category, TextInputLayout categoryLayout,
            AppCompatEditText family, TextView finalPayment, AppCompatEditText name,
            LinearLayout nameLayout, MaterialButton pay, AppCompatEditText price,
            AppCompatEditText refer, MaterialButton saveToDatabase, MaterialButtonToggleGroup sexToggle,
            ConstraintLayout sexToggleLayout, TextView visitsStatus, CheckBox wallet,
            AppCompatEditText walletInput, ConstraintLayout walletInputLayout) {
        this.rootView = rootView;
        this.amountLayout = amountLayout;
        this.birthDateEdit = brithDate;
        this.brithDateDelete = brithDateDelete;
        this.brithDateLayout = brithDateLayout;
        this.cancel = cancel;
        this.categorySpinner = category;
        this.categoryLayout = categoryLayout;
        this.family = family;
        this.finalPayment = finalPayment;
        this.name = name;
        this.nameLayout = nameLayout;
        this.pay = pay;
        this.amountEdit = price;
        this.refer = refer;
        this.saveToDatabase = saveToDatabase;
        this.sexToggle = sexToggle;
        this.sexToggleLayout = sexToggleLayout;
        this.visitsStatus = visitsStatus;
        this.useWalletCheck = wallet;
        this.walletInput = walletInput;
        this.walletContainer = walletInputLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
