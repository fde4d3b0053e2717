/*
 * Holds the views of the mobile-entry layout as public final fields: a twelve-key keypad, the
 * mobile input and a title. They sit under a LinearLayout root that is also public here. Callers
 * read the fields directly, and getRoot returns that same root.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout fragment_mobile, built by app.mobile.MobileBindingInflater. keypadButton1 to
 * keypadButton10 are the digits 0 to 9, keypadButton11 is backspace and keypadButton12 is enter.
 */
public final class FragmentMobileBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatButton keypadButton1;
    public final AppCompatButton keypadButton2;
    public final AppCompatButton keypadButton3;
    public final AppCompatButton keypadButton4;
    public final AppCompatButton keypadButton5;
    public final AppCompatButton keypadButton6;
    public final AppCompatButton keypadButton7;
    public final AppCompatButton keypadButton8;
    public final AppCompatButton keypadButton9;
    public final AppCompatButton keypadButton10;
    public final AppCompatImageButton keypadButton11;
    public final AppCompatImageButton keypadButton12;
    public final AppCompatEditText mobile;
    public final TextView title;

    /**
     * The parameters are positional and most share a type, so swapping two digit buttons in the
     * call compiles and silently misbinds the keys.
     */
    public FragmentMobileBinding(LinearLayout rootView, AppCompatButton btn0, AppCompatButton btn1,
            AppCompatButton btn2, AppCompatButton btn3, AppCompatButton btn4, AppCompatButton btn5,
            AppCompatButton btn6, AppCompatButton btn7, AppCompatButton btn8, AppCompatButton btn9,
            AppCompatImageButton btnBackspace, AppCompatImageButton btnEnter, AppCompatEditText mobile,
            TextView title) {
        this.rootView = rootView;
        // Each field is one number above its parameter: btn0 becomes keypadButton1 and btn9
        // becomes keypadButton10, so keypad index minus one gives the digit.
        this.keypadButton1 = btn0;
        this.keypadButton2 = btn1;
        this.keypadButton3 = btn2;
        this.keypadButton4 = btn3;
        this.keypadButton5 = btn4;
        this.keypadButton6 = btn5;
        this.keypadButton7 = btn6;
        this.keypadButton8 = btn7;
        this.keypadButton9 = btn8;
        this.keypadButton10 = btn9;
        // The two image buttons take keys 11 and 12, after the ten digits.
        this.keypadButton11 = btnBackspace;
        this.keypadButton12 = btnEnter;
        this.mobile = mobile;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
