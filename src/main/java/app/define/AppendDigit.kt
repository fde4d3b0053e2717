package app.define

import android.text.Editable
import android.widget.EditText

/** Adds a pressed key's digit to the code field; the caret already stands at the end of text. */
fun appendDigit(text: Editable?, digit: String, editText: EditText) {
    editText.append(digit)
}
