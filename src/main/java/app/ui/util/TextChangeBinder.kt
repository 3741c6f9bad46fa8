package app.ui.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Hands each text change of an [EditText], after it is made, to a listener. */
object TextChangeBinder {
    fun bind(editText: EditText, listener: (String?) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener(s?.toString())
        })
    }
}

fun EditText.bindTextChanges(listener: (String?) -> Unit) = TextChangeBinder.bind(this, listener)
