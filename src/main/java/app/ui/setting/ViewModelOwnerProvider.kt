/*
 * Resolves a view model store owner by kind: kinds 0, 2, 4, 6 and 8 cast the held object to a
 * specific fragment, while odd kinds and any other value treat it as another provider and delegate
 * to it.
 */
package app.ui.setting

import androidx.lifecycle.ViewModelStoreOwner
import ir.solraVio.vipCrm.ui.WebLoginFragment
import ir.solraVio.vipCrm.ui.defineCode.DefineCodeFragment
import ir.solraVio.vipCrm.ui.enterMobile.MobileFragment
import ir.solraVio.vipCrm.ui.payment.PaymentFragment
import ir.solraVio.vipCrm.ui.setting.SettingFragment

class ViewModelOwnerProvider(val owner: Any, val kind: Int): () -> ViewModelStoreOwner{
    override fun invoke(): ViewModelStoreOwner =
        when(kind){
            0->owner as SettingFragment
            // Chains of providers end at a fragment kind; an owner of the wrong type throws a cast
            // exception.
            1->(owner as ViewModelOwnerProvider).invoke()
            2->owner as WebLoginFragment
            3->(owner as ViewModelOwnerProvider).invoke()
            4->owner as DefineCodeFragment
            5->(owner as ViewModelOwnerProvider).invoke()
            6->owner as MobileFragment
            7->(owner as ViewModelOwnerProvider).invoke()
            8->owner as PaymentFragment
            else->(owner as ViewModelOwnerProvider).invoke()
        }

}
