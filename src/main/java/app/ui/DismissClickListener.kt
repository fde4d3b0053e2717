package app.ui

import cn.pedant.SweetAlert.SweetAlertDialog

/**
 * A dialog button that only closes its dialog. kind tells the call sites apart; the dialog given to
 * the second constructor (the form app.define.CancelClickListener is called in) is the one clicked.
 */
class DismissClickListener(val kind: Int) : SweetAlertDialog.OnSweetClickListener {

    constructor(dialog: SweetAlertDialog, kind: Int) : this(kind)

    override fun onClick(dialog: SweetAlertDialog) {
        dialog.dismiss()
    }
}
