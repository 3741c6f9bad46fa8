/*
 * A labelled text field for the event creation flow that reads a hint, an emphasis flag and an
 * editable flag from its XML attributes and exposes the text, hint, changes and clicks of the
 * inner EditText.
 */
package com.ixvelor.sdk.calendar.creation

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import app.calendar.callbacks.BaseEventCreationView
import app.ui.util.bindTextChanges
import app.viewmodel.StyleableAttrs
import com.ixvelor.mycoachescrime.R

internal class EventFillInfosInput(context: Context, attributeSet: AttributeSet) :  BaseEventCreationView(context, attributeSet){
    override val contentRes: Int = R.layout.view_event_creation_input
    private val editText: EditText
    init {
        initViews()
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.EventCreationInput)

        editText = findViewById(R.id.editText)
        // Attribute indices: 0 hint, 1 emphasized text, 2 editable
        editText.hint = typedArray.getString(0) ?: ""
        // The editable attribute defaults to true; when it is false, suggestions are turned off
        // and the field cannot take focus, so taps reach only the click listener.
        if (!typedArray.getBoolean(2, true)) {
            editText.inputType = editText.inputType.or(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            editText.isFocusable = false
        }
        // Emphasis defaults to false; when it is set, the icon size becomes 50 and the text
        // becomes bold at 25 sp.
        if (typedArray.getBoolean(1, false)) {
            setIconSize(50)
            editText.setTypeface(editText.typeface, Typeface.BOLD)
            editText.textSize = 25F
        }
        // Recycled only after all three attributes have been read.
        typedArray.recycle()
    }

    var text: String
        get() = editText.text.toString()
        set(value) { editText.text = Editable.Factory.getInstance().newEditable(value)}

    fun setHint(hint: String) {
        editText.setHint(hint)
    }

    fun setInputListener(inputListener: (String) -> Unit) {
        // A null change is passed on as an empty string, so the listener always receives a
        // non-null value.
        editText.bindTextChanges { inputListener(it ?: "") }
    }

    /**
     * Clicks are routed to the inner EditText rather than this container.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        editText.setOnClickListener(listener)
    }


}
