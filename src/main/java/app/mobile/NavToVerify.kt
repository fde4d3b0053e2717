package app.mobile

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.solraVio.vipCrm.ResponseGetMobile
import mydnspanel.numberEntry.nabzekar.R

/**
 * From the mobile screen to the payment form, with the keys PaymentFragmentArgs.fromBundle reads.
 */
class NavToVerify(val mobile: String, val data: ResponseGetMobile) : NavDirections {
    override val actionId: Int
        get() = R.id.action_to_payment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("mobile", mobile)
            putParcelable("data", data)
        }
}
