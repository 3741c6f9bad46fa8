/*
 * Underlines all text of this AppCompatTextView by adding the underline paint flag at construction
 * while keeping the existing flags.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class UnderlineTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs) {

    init {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
