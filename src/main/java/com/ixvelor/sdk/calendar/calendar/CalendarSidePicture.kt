/*
 * Compound view that shows a round picture with a small icon, and both share one accent colour.
 * The constructor inflates the layout and reads from the styleable whether the icon starts
 * visible. After that, callers set the picture with loadImage, the colour with setColor and the
 * icon with setIcon. Glide fetches both images, and the icon is loaded as an SVG and padded by an
 * inset.
 */
package com.ixvelor.sdk.calendar.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.image.hideView
import app.image.showView
import app.ui.util.dpToPx
import app.ui.util.loadSvgDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.google.android.material.imageview.ShapeableImageView
import com.ixvelor.mycoachescrime.R

class CalendarSidePicture(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_calendar_side_picture, this)

        val array = context.obtainStyledAttributes(attributeSet, R.styleable.CalendarSidePicture)
        // The first attribute of the styleable toggles the icon, shown by default
        findViewById<ShapeableImageView>(R.id.ivIcon).isVisible = array.getBoolean(0, true)
        // The typed array has to be recycled once it has been read, so it is released right after
        // the one lookup.
        array.recycle()
    }

    /**
     * Glide shows the placeholder in the round image while the URL loads.
     */
    fun loadImage(imageUrl: String, placeholder: Drawable?) {
        Glide.with(this)
            .load(imageUrl)
            .placeholder(placeholder)
            .into(findViewById<ShapeableImageView>(R.id.ivRound))
    }

    /**
     * One colour serves two parts: the stroke around the round image and the background fill
     * behind the icon.
     */
    fun setColor(@ColorInt color: Int) {
        findViewById<ShapeableImageView>(R.id.ivRound).strokeColor = ColorStateList.valueOf(color)
        findViewById<ShapeableImageView>(R.id.ivIcon).background = ColorDrawable(color)
    }

    fun setIcon(url: String?) {
        // A null URL hides the icon and loads nothing.
        if (url == null) findViewById<ShapeableImageView>(R.id.ivIcon).hideView()
        else {
            findViewById<ShapeableImageView>(R.id.ivIcon).showView()
            // Six dp is converted to pixels for this density, and that gap is used on every side
            // of the loaded icon.
            val inset = dpToPx(6, context)
            Glide.with(this)
                .loadSvgDrawable()
                .load(url)
                .into(object : DrawableImageViewTarget(findViewById<ShapeableImageView>(R.id.ivIcon)) {
                    override fun setDrawable(drawable: Drawable?) {
                        // Only a non-null drawable is wrapped; a null one is passed on unchanged,
                        // so the image is simply cleared.
                        if (drawable != null) view.setImageDrawable(InsetDrawable(drawable, inset))
                        else view.setImageDrawable(drawable)
                    }
                })
        }
    }
}
