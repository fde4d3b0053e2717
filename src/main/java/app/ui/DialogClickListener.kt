package app.ui

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cn.pedant.SweetAlert.SweetAlertDialog
import mydnspanel.numberEntry.nabzekar.R

/**
 * Confirm button of a result dialog. Kinds 7 (first = WebLoginFragment) and 8 (first =
 * DefineCodeFragment) follow a successful activation: the dialog closes and the app goes on to the
 * mobile screen. Kind 9 (first = the getInfo answer, second = MobileFragment) closes the error dialog.
 */
class DialogClickListener(val kind: Int, val first: Any?, val second: Any?) : SweetAlertDialog.OnSweetClickListener {

    override fun onClick(dialog: SweetAlertDialog) {
        dialog.dismiss()
        when (kind) {
            7, 8 -> NavHostFragment.findNavController(first as Fragment).navigate(R.id.action_to_mobile)
        }
    }
}
