package ir.solraVio.vipCrm.ui.payment

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import app.config.AppConfig
import app.coroutines.ActionSuspendLambda
import app.di.AppUtils
import app.di.submitPaymentRequest
import app.hilt.FragmentArgumentsSupplier
import app.payment.CityItemClickListener
import app.payment.DropdownTouchListener
import app.payment.GenderCheckedListener
import app.payment.HiltPaymentFragment
import app.payment.PaymentCallbacks
import app.payment.PaymentClickListener
import app.payment.PaymentDialogListener
import app.payment.PaymentFragmentArgs
import app.payment.PaymentFragmentModule
import app.payment.PaymentTextWatcher
import app.payment.WalletCheckListener
import app.ui.MultiModeTextWatcher
import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.gson.JsonObject
import j7.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mydnspanel.numberEntry.nabzekar.R

/**
 * The customer form after the mobile lookup: the customer's data (navArgs.data), the purchase
 * amount and wallet, and the fields the settings switch on; pay through the payment app or save
 * without payment, both ending in submitData.
 */
class PaymentFragment : HiltPaymentFragment() {
    val navArgs: PaymentFragmentArgs by NavArgsLazy(PaymentFragmentArgs::class) {
        FragmentArgumentsSupplier(this, 1).invoke() as Bundle
    }

    val viewModel by viewModels<PaymentFragmentModule>()

    /** "1" man, "2" woman (GenderCheckedListener). */
    @JvmField
    var sex: String? = null

    var refer: String? = null

    var birthDate: String? = null

    /** Key of the chosen category in the stored "categories" object. */
    @JvmField
    var selectedCategory: String? = null

    /** Registered while the fragment is created; the payment app's answer goes to PaymentCallbacks. */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PaymentCallbacks(this, 0)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = navArgs.data
        with(binding) {
            // The fields the settings screen switches on; amount and wallet are always offered on
            // POS builds, where the settings have no switch for them.
            nameLayout.visibility = shownIf(pref.getFlag("setting_active_name"))
            brithDateLayout.visibility = shownIf(pref.getFlag("setting_active_birthdate"))
            sexToggleLayout.visibility = shownIf(pref.getFlag("setting_active_sex"))
            refer.visibility = shownIf(pref.getFlag("setting_refer"))
            val withAmount = AppConfig.isPos() || pref.getFlag("setting_active_amount")
            amountLayout.visibility = shownIf(withAmount)
            pay.visibility = shownIf(withAmount)
            finalPayment.visibility = shownIf(withAmount)
            useWalletCheck.visibility = shownIf(withAmount && (AppConfig.isPos() || pref.getFlag("setting_active_balance")) &&
                    (data.wallet?.toLongOrNull() ?: 0L) > 0L)

            // "-1" visits: the customer's data could not be fetched.
            visitsStatus.text = if (data.visits == "-1") getString(R.string.payment_customer_unknown)
            else getString(R.string.payment_visits_status, data.visits, AppUtils.formatNumber(data.wallet ?: "0"))

            name.setText(data.name)
            family.setText(data.family)
            refer.addTextChangedListener(PaymentTextWatcher(this@PaymentFragment, 1))
            refer.setText(data.refer)
            birthDateEdit.addTextChangedListener(PaymentTextWatcher(this@PaymentFragment, 2))
            birthDate = data.birthDate
            birthDateEdit.setText(data.birthDate)
            birthDateEdit.setOnClickListener(PaymentClickListener(this@PaymentFragment, 0))
            brithDateDelete.setOnClickListener(PaymentClickListener(this@PaymentFragment, 4))
            sexToggle.addOnButtonCheckedListener(GenderCheckedListener(this@PaymentFragment))
            when (data.sex) {
                "1" -> sexToggle.check(R.id.man)
                "2" -> sexToggle.check(R.id.woman)
            }

            amountEdit.addTextChangedListener(MultiModeTextWatcher(amountEdit, 0))
            amountEdit.addTextChangedListener(PaymentTextWatcher(this@PaymentFragment, 0))
            useWalletCheck.setOnCheckedChangeListener(WalletCheckListener(this@PaymentFragment, 1))

            // The categories getInfo stored: ids as keys, titles as values.
            val categories = pref.prefs.getString("categories", null)
            if (categories == null) {
                categoryLayout.visibility = View.GONE
            } else {
                val json = gson.fromJson(categories, JsonObject::class.java)
                pref.getText("category_title")?.let { categoryLayout.hint = it }
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                    json.keySet().map { json.get(it).asString })
                categorySpinner.setOnTouchListener(DropdownTouchListener(this@PaymentFragment, 1))
                categorySpinner.setOnItemClickListener(CityItemClickListener(this@PaymentFragment, json))
                categorySpinner.post(m_2(json, this@PaymentFragment, adapter, 4))
            }

            pay.setOnClickListener(PaymentClickListener(this@PaymentFragment, 1))
            cancel.setOnClickListener(PaymentClickListener(this@PaymentFragment, 2))
            saveToDatabase.setOnClickListener(PaymentClickListener(this@PaymentFragment, 3))
        }
        updatePayableLabel()
    }

    private fun shownIf(shown: Boolean) = if (shown) View.VISIBLE else View.GONE

    /** The amount less the wallet part when the wallet is used, never below 0, as plain digits (toman). */
    fun getPayableAmount(): String {
        val price = AppUtils.normalizeNumber(binding.amountEdit.text.toString()).toLongOrNull() ?: 0L
        val wallet = if (binding.useWalletCheck.isChecked)
            AppUtils.normalizeNumber(binding.walletInput.text.toString()).toLongOrNull() ?: 0L
        else 0L
        return maxOf(price - wallet, 0L).toString()
    }

    fun updatePayableLabel() {
        binding.finalPayment.text = getString(R.string.payment_payable, AppUtils.formatNumber(getPayableAmount()))
    }

    /**
     * The submitData body: the form as it stands and payStatus ("1" paid, "2" saved without
     * payment, "0" payment failed). An error gives an empty map.
     */
    fun buildRequestParams(payStatus: String): HashMap<String, String> =
        try {
            HashMap<String, String>().apply {
                put("time", AppUtils.currentUnixSeconds())
                put("action", "submitData")
                put("mobile", navArgs.mobile)
                put("name", binding.name.text.toString())
                put("family", binding.family.text.toString())
                put("birthDate", birthDate ?: "")
                put("sex", sex ?: "")
                put("category", selectedCategory ?: "")
                put("refer", refer ?: "")
                put("amount", AppUtils.normalizeNumber(binding.amountEdit.text.toString()))
                put("wallet", if (binding.useWalletCheck.isChecked)
                    AppUtils.normalizeNumber(binding.walletInput.text.toString()) else "0")
                put("payTime", AppUtils.currentUnixSeconds())
                put("payStatus", payStatus)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }

    /** Sends the form; ResultCollector kind 3 shows the result, so it runs on the main thread. */
    fun submitData(params: HashMap<String, String>) {
        lifecycleScope.launch(block = ActionSuspendLambda(this, params, null, 13))
    }

    /** Stores the form offline (replayed later) and shows its dialog. */
    fun fetchData() {
        lifecycleScope.launch(Dispatchers.IO) { submitPaymentRequest(this@PaymentFragment) }
    }

    /** The payment app answered without a payment: save without payment, or record the failed payment. */
    fun showPaymentFailedDialog() {
        SweetAlertDialog.DARK_STYLE = AppUtils.isDarkMode(requireContext())
        val dialog = SweetAlertDialog(requireContext(), SweetAlertDialog.ERROR_TYPE)
        dialog.setContentText(getString(R.string.payment_failed))
        dialog.setCancelable(false)
        dialog.setConfirmButton(getString(R.string.payment_save_without_payment), PaymentCallbacks(this, 2))
        dialog.setCancelButton(getString(R.string.payment_record_failed), PaymentCallbacks(this, 1))
        dialog.show()
    }

    /** The payment app is not installed: save without payment, or go back to the form. */
    fun showPaymentNotFoundDialog() {
        SweetAlertDialog.DARK_STYLE = AppUtils.isDarkMode(requireContext())
        val dialog = SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE)
        dialog.setContentText(getString(R.string.payment_app_not_installed))
        dialog.setConfirmButton(getString(R.string.payment_save_without_payment), PaymentDialogListener(this, dialog, 0))
        dialog.setCancelButton(getString(R.string.payment_back_to_form)) { it.dismissWithAnimation() }
        dialog.show()
    }
}
