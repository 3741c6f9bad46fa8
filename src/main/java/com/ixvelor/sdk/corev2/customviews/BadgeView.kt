/*
 * Paints a filled badge behind the count text. A single character gets a circle, and longer text
 * such as "9+" gets a pill shape with side padding. Setting number or maxNumber rebuilds the text
 * and the padding. onDraw paints the shape first, then lets the superclass draw the text over it.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ixvelor.mycoachescrime.R
import app.ui.util.dpToPx

/**
 * Vue personnalisée permettant d'afficher un chiffre sous forme graphique tel un badge de notification.
 * Le nombre peut si besoin être limité à une valeur maximale.
 * La couleur de l'indicateur est prise dans backgroundTint
 */
class BadgeView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private val paint = Paint()
    /**
     * Horizontal padding in pixels, used only when the text is longer than one character.
     */
    private val padding: Int = dpToPx(5, context)

    var number: Int = 0
        set(value) {
            field = value
            updateText()
        }

    var maxNumber: Int = 9
        set(value) {
            field = value
            updateText()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BadgeView)
        // Reads attribute index 0. Its setter runs updateText, so with number still 0 the badge
        // shows "0" from the start.
        maxNumber = a.getInteger(0, 9)
        clipToOutline = true
        gravity = Gravity.CENTER
        // The fill color is read once here and falls back to black when no backgroundTint is set.
        paint.color = backgroundTintList?.defaultColor ?: Color.BLACK
        paint.flags = Paint.ANTI_ALIAS_FLAG
        a.recycle()
    }

    private fun updateText() {
        // Example: number 12 with maxNumber 9 gives "9+", and number 7 gives "7".
        text = if (number > maxNumber) "$maxNumber+" else "$number"
        if (text.length > 1) {
            setPadding(padding, 0, padding, 0)
        } else {
            setPadding(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            if (text.length > 1) {
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // A corner radius of half the height turns both ends into semicircles.
                canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), height / 2f, height / 2f, paint)
            } else {
                // The larger side sets the diameter. For example, 20x24 gives 24 and a radius of
                // 12. Unequal sides cause the layout params to be resized to a 24x24 square.
                val diameter = height.coerceAtLeast(width)
                val radius = diameter.toFloat() / 2

                if (height != width) {
                    layoutParams = layoutParams.apply {
                        this.width = diameter
                        this.height = diameter
                    }
                }

                canvas.drawCircle(radius, radius, radius, paint)
            }
        }

        // This runs after the shape is drawn, so the text lands on top of it.
        super.onDraw(canvas)
    }
}
