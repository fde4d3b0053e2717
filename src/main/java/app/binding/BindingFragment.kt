/*
 * Inflates the fragment's view with DialogPasswordInflater and keeps the resulting ViewBinding in
 * _binding only while that view exists.
 */
package app.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.ui.DialogPasswordInflater

abstract class BindingFragment : BaseFragment() {
    @JvmField
    val inflate = DialogPasswordInflater

    @JvmField
    var _binding: ViewBinding? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to container to the fragment framework.
        val view = inflate.invoke(inflater, container, false) as ViewBinding
        this._binding = view
        return view.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super keeps no reference to destroyed views.
        this._binding = null
    }
}
