/*
 * Reacts only after the text has changed, and does one of two jobs chosen by mode. Mode 0 treats
 * target as an AppCompatEditText, rewrites its text through AppUtils.formatNumber and puts the
 * cursor at the end. Any other mode treats target as a DefineCodeFragment and shows its empty hint
 * only while the text is empty.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.di.AppUtils
import ir.solraVio.vipCrm.ui.defineCode.DefineCodeFragment

/**
 * The type target must have depends on mode, and a mismatch throws ClassCastException inside
 * afterTextChanged.
 */
class MultiModeTextWatcher(
    val target: Any,
    val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                val editText = target as AppCompatEditText
                try {
                    // Detach while rewriting the text so the change does not retrigger this watcher
                    editText.removeTextChangedListener(this)
                    val newText = AppUtils.formatNumber(s.toString())
                    editText.setText(newText)
                    // Places the cursor after the last character of the formatted text.
                    editText.setSelection(editText.length())
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The listener is reattached in finally, so a formatting failure, which is
                    // only printed, does not leave the field unwatched.
                    editText.addTextChangedListener(this)
                }
            }
            else -> {
                val edit = target as DefineCodeFragment
                // A null Editable leaves the hint's visibility as it was.
                if (s != null) {
                    if (s.isEmpty()) {
                        edit.binding.emptyHint.visibility = View.VISIBLE
                    } else {
                        edit.binding.emptyHint.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun onEditStart(sequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    private fun onEditEnd(sequence: CharSequence, start: Int, count: Int, after: Int) {
    }
}
