/*
 * Routes taps on the payment screen's views to one action, chosen by the mode given at
 * construction. The actions are: opening a birth date picker, validating the amounts and starting
 * an external payment app, going back, registering the customer without payment, or clearing the
 * birth date. The payment path reads the amount and wallet fields from the fragment's binding and
 * the balance from its navigation arguments, and launches only when every check passes. Failed
 * checks end in a toast or dialog and an early return. Exceptions in the payment and registration
 * paths are caught and printed.
 */
package app.payment

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentPaymentBinding
import app.define.CancelClickListener
import app.di.AppUtils
import app.di.Variant
import cn.pedant.SweetAlert.SweetAlertDialog as MessageDialog
import app.messaging.MessagingHelper
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import mydnspanel.numberEntry.nabzekar.R

class PaymentClickListener(private val fragment: PaymentFragment,
                           private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The chosen date goes to MessagingHelper, not to this class; clearing it is
                // handled by the final else branch.
                PersianDatePickerDialog(fragment.requireContext())
                    .setPositiveButtonString("باشه")
                    .setActionTextColor(Color.GRAY)
                    .setMaxYear(-1)
                    .setMinYear(1300)
                    .setInitDate(1386, 1, 1)
                    .setTypeFace(ResourcesCompat.getFont(fragment.requireContext(), R.font.medium))
                    .setTitleType(2)
                    .setShowInBottomSheet(true)
                    .setListener(MessagingHelper(fragment, 23))
                    .show()
            }

            1 -> {
                try {
                    // Checks run in order, and each failing one shows a toast and returns, so at
                    // most one message appears per tap.
                    if ((fragment.binding as FragmentPaymentBinding).amountEdit.text.isNullOrEmpty()) {
                        Toast.makeText(
                            fragment.requireContext(),
                            "مبلغ را وارد کنید",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // Only the exact text "0" or the single Persian digit zero is rejected here.
                    if ((fragment.binding as FragmentPaymentBinding).amountEdit.text.toString() == "0"
                        ||
                        (fragment.binding as FragmentPaymentBinding).amountEdit.text.toString() == "۰"
                    ) {
                        Toast.makeText(
                            fragment.requireContext(),
                            "مبلغ را صحیح وارد کنید",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // The wallet checks apply only when the checkbox is ticked. Blank or
                    // non-numeric wallet text makes toLong throw, and a null wallet makes !!
                    // throw. Both reach the outer catch, so nothing launches.
                    if ((fragment.binding as FragmentPaymentBinding).useWalletCheck.isChecked) {
                        val currentAmount = AppUtils.normalizeNumber(
                            (fragment.binding as FragmentPaymentBinding).walletInput.text.toString()
                        ).toLong()
                        val balance = fragment.navArgs.data.wallet!!.toLong()

                        // Spending the whole balance is allowed: with a balance of 100, an entry
                        // of 100 passes and 150 is rejected.
                        if (currentAmount > balance) {
                            Toast.makeText(
                                fragment.requireContext(),
                                "مبلغ وارد شده کیف پول باید کمتر از موجودی باشد",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }

                        if (AppUtils.normalizeNumber(
                                (fragment.binding as FragmentPaymentBinding).walletInput.text.toString()
                            ).toLong() == 0L
                        ) {
                            Toast.makeText(
                                fragment.requireContext(),
                                "مبلغ وارد شده کیف پول باید بیشتر از ۰ باشد",
                                Toast.LENGTH_SHORT
                            ).show()
                            return
                        }
                    }

                    val amount = fragment.getPayableAmount()
                    val packageName = "ir.maiaco.axp8"

                    var isAppInstalled = false

                    // API 33 and above need the PackageInfoFlags overload, while older versions
                    // take plain int flags. Either way, a missing app shows the not-found dialog
                    // and leaves isAppInstalled false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        try {
                            fragment.requireActivity().packageManager
                                .getPackageInfo(
                                    packageName,
                                    PackageManager.PackageInfoFlags.of(0)
                                )
                            isAppInstalled = true
                        } catch (e: PackageManager.NameNotFoundException) {
                            fragment.showPaymentNotFoundDialog()
                        }
                    } else {
                        try {
                            fragment.requireActivity().packageManager.getPackageInfo(packageName, 0)
                            isAppInstalled = true
                        } catch (e: PackageManager.NameNotFoundException) {
                            fragment.showPaymentNotFoundDialog()
                        }
                    }

                    if (!isAppInstalled) {
                        return
                    }

                    // The intent targets an explicit activity inside the payment app. The amount
                    // extra is the normalized payable amount times 10; for example, 5000 becomes
                    // 50000L.
                    val intent = Intent().apply {
                        setClassName(packageName, "$packageName.payment.PaymentHubActivity")
                        putExtra("amount", AppUtils.normalizeNumber(amount).toLong() * 10)
                    }

                    val chooser = Intent.createChooser(intent, "پرداخت")
                    // The result comes back through whatever callback is registered with the
                    // fragment's activityLauncher.
                    fragment.activityLauncher.launch(chooser)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                fragment.findNavController().popBackStack()
            }

            3 -> {
                try {
                    val variant = Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                        ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")
                    // Flavors are matched by their position in the enum
                    when (variant.ordinal) {
                        // Only ordinal 0 asks for confirmation first. Its confirm button runs
                        // PaymentDialogListener mode 0, which does the same network check and
                        // submit as the else branch here.
                        0 -> {
                            // DARK_STYLE is a static flag set on the dialog class before
                            // construction, so it also holds for any dialog created afterwards.
                            MessageDialog.DARK_STYLE =
                                AppUtils.isDarkMode(fragment.requireContext())
                            val styledDialog = MessageDialog(
                                fragment.requireContext(),
                                3
                            )

                            styledDialog.setContentText(
                                " اطلاعات مشتری " +
                                        "بدون پرداخت" + " در سرور ثبت می گردد"
                            )

                            styledDialog.showContentText(true)
                            styledDialog.showCancelButton(true)
                            styledDialog.setConfirmButton(
                                "تایید",
                                PaymentDialogListener(
                                    fragment,
                                    styledDialog,
                                    0
                                )
                            )

                            val cancelListener = CancelClickListener(styledDialog, 2)
                            styledDialog.setCancelButton("انصراف", cancelListener)

                            styledDialog.show()
                        }

                        else -> {
                            if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
                                // Submits with code "2" when online; otherwise it calls fetchData
                                // instead.
                                fragment.submitData(fragment.buildRequestParams("2"))
                            } else {
                                fragment.fetchData()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                (fragment.binding as FragmentPaymentBinding).birthDateEdit.setText("")
                // Both the shown text and the stored birthDate are cleared, so the field and the
                // value stay in step.
                fragment.birthDate = null
            }
        }
    }
}
