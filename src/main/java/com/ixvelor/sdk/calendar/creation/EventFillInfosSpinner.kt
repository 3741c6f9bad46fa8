/*
 * A labelled spinner for the event creation flow that takes its placeholder from XML or
 * setPlaceholder, marked with the negation of required, and fills its options from a map whose
 * true values mark the preselected entry.
 */
package com.ixvelor.sdk.calendar.creation

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner
import app.calendar.callbacks.BaseEventCreationView
import app.spinner.SpinnerItemSelectedListener
import app.viewmodel.StyleableAttrs
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.SimpleSpinner

internal class EventFillInfosSpinner(context: Context, attributeSet: AttributeSet) : BaseEventCreationView(context, attributeSet) {
    override val contentRes: Int = R.layout.view_event_creation_spinner
    private val simpleSpinner: SimpleSpinner

    init {
        initViews()
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableAttrs.EventCreationSpinner)
        simpleSpinner = findViewById(R.id.simpleSpinner)

        // The placeholder is set only when the attribute is present.
        typedArray.getString(0)?.let {
            simpleSpinner.placeholder = SimpleSpinner.PlaceholderConfig(it, !required)
        }

        typedArray.recycle()
    }

    /**
     * Options follow the map's key order and are shown with serializer; onSelected may be null.
     */
    fun <T> setOptions(map: Map<T, Boolean>, serializer: (T) -> String, onSelected: ((T, Int) -> Unit)?) {
        val items = map.keys.toList()
        simpleSpinner.findViewById<Spinner>(R.id.spinner).adapter =
            simpleSpinner.HintArrayAdapter(simpleSpinner.context, items, serializer)
        simpleSpinner.findViewById<Spinner>(R.id.spinner).onItemSelectedListener =
            SpinnerItemSelectedListener(simpleSpinner, onSelected)
        // Only the first true entry is selected; for example, {A=false, B=true, C=true} selects
        // index 1, and a map with no true value leaves the selection unchanged.
        map.entries.indexOfFirst { it.value }.takeIf { it != -1 }?.let { setSelection(it) }
    }

    fun setPlaceholder(placeholder: String) {
        simpleSpinner.placeholder = SimpleSpinner.PlaceholderConfig(placeholder, !required)
    }

    fun setSelection(i: Int) {
        simpleSpinner.setSelection(i)
    }

}
