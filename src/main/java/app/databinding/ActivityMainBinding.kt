/*
 * Keeps the main screen's views as fields so callers reach them without id lookups. The
 * constructor's root parameter is not stored; getRoot returns rootView.
 */
package app.databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of activity_main; MainActivity looks the views up and builds it. */
class ActivityMainBinding(
    private val rootView: ConstraintLayout,
    @JvmField val deviceSerial: AppCompatImageButton,
    root: ConstraintLayout,
    @JvmField val setting: AppCompatImageButton,
    @JvmField val topLayout: ConstraintLayout,
    @JvmField val topText: TextView,
    @JvmField val web: AppCompatImageButton,
) : ViewBinding {
    /**
     * Typed as ConstraintLayout, narrowing the View that ViewBinding declares.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
