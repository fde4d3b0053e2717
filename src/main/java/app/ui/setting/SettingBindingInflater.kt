/*
 * Inflates the setting layout and builds its binding by looking up every required child view by
 * ID, failing with the ID of the first view it cannot find. The lookups are nested so each runs
 * only after the previous one succeeded, while a running variable records which ID is being
 * sought. The single shared instance in the companion object keeps no state between calls, so it
 * can serve every inflation.
 */
package app.ui.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentSettingBinding as SettingBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import mydnspanel.numberEntry.nabzekar.R

class SettingBindingInflater:Function3<LayoutInflater, ViewGroup?, Boolean, SettingBinding> {
    /**
     * p1 is the inflater, p2 the optional parent and p3 whether to attach the result to that
     * parent.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): SettingBinding {
        // Inflates against the parent so layout parameters come from it, but never attaches here;
        // attaching is left to the flag below.
        val root = p1.inflate(R.layout.fragment_setting, p2, false)
        // When asked to attach, the parent must be non-null or the assertion throws; the root is
        // added before any lookup, so a later missing view leaves it attached.
        if (p3) {
            p2!!.addView(root)
        }

        // Updated before every lookup, so when the chain stops it still names the view that was
        // not found.
        var __v_Id = R.id.amount
        // Each lookup searches below the root for the ID; a null result ends the chain, while a
        // view of another type throws a cast exception instead of being reported as missing.
        val amount = ViewBindings.findChildViewById(root, R.id.amount) as MaterialSwitch?
        if(amount!=null){
            __v_Id = R.id.amount_row
            // For example, if amount is found but amount_row is not, the variable holds amount_row
            // and the error message names it.
            val amountRow = ViewBindings.findChildViewById(root, R.id.amount_row) as LinearLayout?
            if(amountRow!=null){
                __v_Id = R.id.android_id
                val androidId = ViewBindings.findChildViewById(root, R.id.android_id) as TextView?
                if(androidId!=null){
                    __v_Id = R.id.balance
                    val balance = ViewBindings.findChildViewById(root, R.id.balance) as MaterialSwitch?
                    if(balance!=null){
                        __v_Id = R.id.brithDate
                        val brithDate = ViewBindings.findChildViewById(root, R.id.brithDate) as MaterialSwitch?
                        if(brithDate!=null){
                            __v_Id = R.id.cancel
                            val cancel = ViewBindings.findChildViewById(root, R.id.cancel) as MaterialButton?
                            if(cancel!=null){
                                __v_Id = R.id.dark_theme
                                val darkTheme = ViewBindings.findChildViewById(root, R.id.dark_theme) as MaterialSwitch?
                                if(darkTheme!=null){
                                    __v_Id = R.id.go_to_panel
                                    val goToPanel = ViewBindings.findChildViewById(root, R.id.go_to_panel) as MaterialButton?
                                    if(goToPanel!=null){
                                        __v_Id = R.id.name
                                        val name = ViewBindings.findChildViewById(root, R.id.name) as MaterialSwitch?
                                        if(name!=null){
                                            __v_Id = R.id.password
                                            // Password and serial number are looked up as editable
                                            // text fields, which the setting actions later read as
                                            // text.
                                            val password = ViewBindings.findChildViewById(root, R.id.password) as AppCompatEditText?
                                            if(password!=null){
                                                __v_Id = R.id.refer
                                                val refer = ViewBindings.findChildViewById(root, R.id.refer) as MaterialSwitch?
                                                if(refer!=null){
                                                    __v_Id = R.id.save
                                                    val save = ViewBindings.findChildViewById(root, R.id.save) as MaterialButton?
                                                    if(save!=null){
                                                        __v_Id = R.id.serial_number
                                                        val serialNumber = ViewBindings.findChildViewById(root, R.id.serial_number) as AppCompatEditText?
                                                        if(serialNumber!=null){
                                                            __v_Id = R.id.serial_number_layout
                                                            val serialNumberLayout = ViewBindings.findChildViewById(root, R.id.serial_number_layout) as LinearLayout?
                                                            if(serialNumberLayout!=null){
                                                                __v_Id = R.id.sex
                                                                val sex = ViewBindings.findChildViewById(root, R.id.sex) as MaterialSwitch?
                                                                if(sex!=null){
                                                                    __v_Id = R.id.shut_down
                                                                    // Shut down is the only image button among the
                                                                    // lookups, so its cast differs from the other
                                                                    // buttons.
                                                                    val shutDown = ViewBindings.findChildViewById(root, R.id.shut_down) as ImageButton?
                                                                    if(shutDown!=null){
                                                                        __v_Id = R.id.sound
                                                                        val sound = ViewBindings.findChildViewById(root, R.id.sound) as MaterialSwitch?
                                                                        if(sound!=null){
                                                                            __v_Id = R.id.support
                                                                            val support = ViewBindings.findChildViewById(root, R.id.support) as TextView?
                                                                            if(support!=null){
                                                                                __v_Id = R.id.txt_serial_number
                                                                                val txtSerialNumber = ViewBindings.findChildViewById(root, R.id.txt_serial_number) as TextView?
                                                                                if(txtSerialNumber!=null){
                                                                                    __v_Id = R.id.vibrate
                                                                                    // Vibrate is the last lookup; only when it too is
                                                                                    // found does the method return.
                                                                                    val vibrate = ViewBindings.findChildViewById(root, R.id.vibrate) as MaterialSwitch?
                                                                                    if(vibrate!=null){
                                                                                        // The root must be a nested scroll view, and the
                                                                                        // arguments follow the binding constructor's order,
                                                                                        // alphabetical by ID here; swapping two of the same
                                                                                        // type would bind the wrong view without any error.
                                                                                        return SettingBinding(root as NestedScrollView,amount, amountRow, androidId, balance ,brithDate , cancel , darkTheme , goToPanel , name , password , refer , save , serialNumber , serialNumberLayout , sex , shutDown , sound , support , txtSerialNumber , vibrate)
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
        // Reached only when a lookup returned null; the ID is turned into its full resource name
        // for the message.
        var missingId = root.getResources().getResourceName(__v_Id);
        // Throws rather than returning a partial binding, so callers never receive a binding with
        // a missing view.
        throw java.lang.NullPointerException("Missing required view with ID: ".plus(missingId));
    }
companion object {
    val inflater = SettingBindingInflater()
}
}
