/*
 * Holds the settings screen's views under a NestedScrollView root. These include switches named
 * for amount, balance, birth date, name, refer, sex, sound, vibrate and dark theme, plus the
 * serial and password inputs and the save, cancel, panel and shutdown buttons. The three views not
 * passed in are looked up in the constructor, so they are ready as soon as the binding exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import app.ui.setting.SettingBindingInflater;
import mydnspanel.numberEntry.nabzekar.R;

/**
 * Views of fragment_setting (also imported as app.binding.SettingBinding). SettingBindingInflater
 * looks up and passes the first 21; the cached-serial row, the password row and the logout button
 * are found here.
 */
public final class FragmentSettingBinding implements ViewBinding {
    /**
     * Private here; other code reaches it through getRoot.
     */
    private final NestedScrollView rootView;
    public final MaterialSwitch amountSwitch;
    public final LinearLayout amountBalanceLayout;
    public final TextView idView;
    public final MaterialSwitch balanceSwitch;
    public final MaterialSwitch birthDateSwitch;
    public final MaterialButton cancel;
    public final MaterialSwitch darkTheme;
    public final MaterialButton panelLayout;
    public final MaterialSwitch nameSwitch;
    public final AppCompatEditText password;
    public final MaterialSwitch referSwitch;
    public final MaterialButton save;
    public final AppCompatEditText serialNumber;
    public final LinearLayout serialNumberLayout;
    public final MaterialSwitch sexSwitch;
    public final ImageButton shutDown;
    public final MaterialSwitch soundSwitch;
    public final TextView supportLayout;
    public final TextView snView;
    public final MaterialSwitch vibrateSwitch;
    public final TextView cachedSerialView;
    public final LinearLayout passwordLayout;
    public final MaterialButton logoutButton;

    /**
     * Several parameters are renamed when stored: androidId becomes idView, goToPanel becomes
     * panelLayout (a MaterialButton despite the name), support becomes supportLayout (a TextView)
     * and txtSerialNumber becomes snView.
     */
    public FragmentSettingBinding(NestedScrollView rootView, MaterialSwitch amount, LinearLayout amountRow,
            TextView androidId, MaterialSwitch balance, MaterialSwitch brithDate, MaterialButton cancel,
            MaterialSwitch darkTheme, MaterialButton goToPanel, MaterialSwitch name, AppCompatEditText password,
            MaterialSwitch refer, MaterialButton save, AppCompatEditText serialNumber,
            LinearLayout serialNumberLayout, MaterialSwitch sex, ImageButton shutDown, MaterialSwitch sound,
            TextView support, TextView txtSerialNumber, MaterialSwitch vibrate) {
        this.rootView = rootView;
        this.amountSwitch = amount;
        this.amountBalanceLayout = amountRow;
        this.idView = androidId;
        this.balanceSwitch = balance;
        this.birthDateSwitch = brithDate;
        this.cancel = cancel;
        this.darkTheme = darkTheme;
        this.panelLayout = goToPanel;
        this.nameSwitch = name;
        this.password = password;
        this.referSwitch = refer;
        this.save = save;
        this.serialNumber = serialNumber;
        this.serialNumberLayout = serialNumberLayout;
        this.sexSwitch = sex;
        this.shutDown = shutDown;
        this.soundSwitch = sound;
        this.supportLayout = support;
        this.snView = txtSerialNumber;
        this.vibrateSwitch = vibrate;
        // findViewById searches the whole tree under rootView and returns null when the id is
        // absent. For a layout without cached_serial, password_layout or logout, these fields are
        // null and callers meet that null when they use them.
        this.cachedSerialView = rootView.findViewById(R.id.cached_serial);
        this.passwordLayout = rootView.findViewById(R.id.password_layout);
        this.logoutButton = rootView.findViewById(R.id.logout);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Java entry point: the inflater is a function object taken from SettingBindingInflater's
     * companion, and invoke runs it with the same three arguments.
     */
    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return SettingBindingInflater.Companion.getInflater().invoke(inflater, parent, attachToParent);
    }
}
