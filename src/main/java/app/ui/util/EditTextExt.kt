package app.ui.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Calls onChange with the field's text after each edit.
 */
fun EditText.bindTextChange(onChange: (String?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChange(s?.toString())
    })
}

/**
 * Same as [bindTextChange], with an empty text for none.
 */
fun EditText.bind(onChange: (String) -> Unit) = bindTextChange { onChange(it.orEmpty()) }
