/*
 * Builds a bottom bar of previous and next buttons from a layout, looking children up through a
 * small id-to-view cache. setState switches between three arrangements by changing visibility,
 * horizontal margins and corner shapes, and setNextBtnState switches the next button between a
 * plain arrow style and a filled save style. init inflates the layout first, captures the next
 * button's original tint, sizes the two middle views from the stroke width, then applies the
 * enabled, ONLY_NEXT and NEXT defaults. Click handlers are attached separately by callers.
 */
package com.ixvelor.sdk.calendar.creation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.image.hideView
import app.image.showView
import app.ui.util.dpToPx
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixvelor.mycoachescrime.R

/**
 * Custom view for navigation buttons in the event creation flow.
 */
internal class EventCreationNavButtons(
    context: Context, attributes: AttributeSet
) : ConstraintLayout(context, attributes) {

    /**
     * ONLY_NEXT hides previous and both middle views; BOTH_MERGE joins the buttons through the
     * middle views; BOTH_SEPARATE shows two fully rounded buttons with a gap.
     */
    enum class NavLayoutState {
        ONLY_NEXT, BOTH_MERGE, BOTH_SEPARATE
    }

    /**
     * The dp sizes are converted to pixels once here, so later layout changes reuse the same
     * values.
     */
    private val marginSmall: Int = dpToPx(15, context)
    private val buttonCornerRadius: Float = dpToPx(30, context).toFloat()
    private val separateCornerRadius: Float = dpToPx(25, context).toFloat()
    private val primaryColor: Int  = ContextCompat.getColor(context, R.color.colorPrimary)

    /**
     * Filled on first lookup of each id and reused afterwards, so repeated casts below do not
     * search the view tree again.
     */
    private val viewCache = mutableMapOf<Int, View>()

    enum class NextButtonMode {
        NEXT, SAVE
    }
    /**
     * Captured from the inflated layout before any SAVE styling, so NEXT mode can restore the
     * original background tint.
     */
    private val defaultTintList: ColorStateList?

    init {
        // Must run before any findCachedView call, because every lookup below needs the inflated
        // children and the cache would keep whatever the first lookup returned.
        inflate(context, R.layout.view_buttons_flow_navigation, this)
        defaultTintList = (findCachedView(R.id.btnNext) as MaterialButton).backgroundTintList
        val stokeSize = (findCachedView(R.id.btnNext) as MaterialButton).strokeWidth
        // Half the stroke width, using integer division: a 4 px stroke gives 2 px and a 3 px
        // stroke gives 1 px, applied on the sides of the middle views that face the centre.
        val margin = stokeSize / 2
        applyHorizontalMargins(findCachedView(R.id.viewLeftMiddle), 0, margin)
        applyHorizontalMargins(findCachedView(R.id.viewRightMiddle), margin, 0)
        // The bar always starts enabled, showing only the next button in NEXT style.
        setNextBtnEnabled(true)
        setState(NavLayoutState.ONLY_NEXT)
        setNextBtnState(NextButtonMode.NEXT)
    }

    /**
     * Every call builds a new model with all four corners rounded at 30 dp.
     */
    fun buildNavShape(): ShapeAppearanceModel {
        return ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, buttonCornerRadius)
            .build()
    }

    /**
     * The view's layout params must be MarginLayoutParams or the cast throws; top and bottom
     * margins are always reset to 0.
     */
    fun applyHorizontalMargins(view: View, start: Int, end: Int) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(start, 0, end, 0)
    }

    fun setNextBtnEnabled(enabled: Boolean) {
        (findCachedView(R.id.btnNext) as MaterialButton).isEnabled = enabled
    }

    /**
     * Both branches set text, icon, icon tint, stroke, background and text colour, so switching
     * back and forth leaves no style from the other mode.
     */
    fun setNextBtnState(state: NextButtonMode) {
        when (state) {
            NextButtonMode.NEXT -> {
                (findCachedView(R.id.btnNext) as MaterialButton).text = context.getString(R.string.next)
                (findCachedView(R.id.btnNext) as MaterialButton).setIconResource(R.drawable.ic_arrow_right)
                (findCachedView(R.id.btnNext) as MaterialButton).setIconTintResource(R.color.buttons_flow_navigation_color)
                (findCachedView(R.id.btnNext) as MaterialButton).setStrokeColorResource(R.color.buttons_flow_navigation_color)
                (findCachedView(R.id.btnNext) as MaterialButton).backgroundTintList = defaultTintList
                (findCachedView(R.id.btnNext) as MaterialButton).setTextColor(ContextCompat.getColorStateList(context, R.color.buttons_flow_navigation_color))
            }

            // The icon is removed and the background is filled with the primary colour, with white
            // text on top.
            NextButtonMode.SAVE -> {
                (findCachedView(R.id.btnNext) as MaterialButton).text = context.getString(R.string.save)
                (findCachedView(R.id.btnNext) as MaterialButton).icon = null
                (findCachedView(R.id.btnNext) as MaterialButton).setIconTint(ColorStateList.valueOf(primaryColor))
                (findCachedView(R.id.btnNext) as MaterialButton).setStrokeColor(ColorStateList.valueOf(primaryColor))
                (findCachedView(R.id.btnNext) as MaterialButton).backgroundTintList = ColorStateList.valueOf(primaryColor)
                (findCachedView(R.id.btnNext) as MaterialButton).setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Each call replaces the previous click handler, and the same holds for the previous button.
     */
    fun setOnNextClickedListener(listener: () -> Unit) {
        (findCachedView(R.id.btnNext) as MaterialButton).setOnClickListener { listener() }
    }

    fun setOnPreviousClickedListener(listener: () -> Unit) {
        (findCachedView(R.id.btnPrevious) as MaterialButton).setOnClickListener { listener() }
    }

    /**
     * Each branch sets every view it shows or hides, so the result does not depend on the previous
     * state.
     */
    fun setState(state: NavLayoutState) {
        when (state) {
            NavLayoutState.ONLY_NEXT -> {
                (findCachedView(R.id.btnPrevious) as MaterialButton).hideView()
                (findCachedView(R.id.viewLeftMiddle)).hideView()
                (findCachedView(R.id.viewRightMiddle)).hideView()

                // Only a start margin of 15 dp; the previous button and middle views stay hidden.
                applyHorizontalMargins(findCachedView(R.id.btnNext) as MaterialButton, marginSmall, 0)
                (findCachedView(R.id.btnNext) as MaterialButton).shapeAppearanceModel = buildNavShape()
                (findCachedView(R.id.btnNext) as MaterialButton).showView()
            }

            NavLayoutState.BOTH_MERGE -> {
                (findCachedView(R.id.viewLeftMiddle)).showView()
                (findCachedView(R.id.viewRightMiddle)).showView()

                // Zero margins let both buttons sit against the middle views, which are shown
                // above so the pair reads as one control.
                applyHorizontalMargins(findCachedView(R.id.btnPrevious) as MaterialButton, 0, 0)
                applyHorizontalMargins(findCachedView(R.id.btnNext) as MaterialButton, 0, 0)

                // Previous button rounded on its left side, next button on its right side
                val prevMergeShape = ShapeAppearanceModel.builder()
                    .setBottomLeftCorner(CornerFamily.ROUNDED, separateCornerRadius)
                    .setTopLeftCorner(CornerFamily.ROUNDED, separateCornerRadius)
                    .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 0f)
                    .build()
                (findCachedView(R.id.btnPrevious) as MaterialButton).shapeAppearanceModel = prevMergeShape

                // The inner corners are square and the outer corners use the 25 dp radius.
                val nextMergeShape = ShapeAppearanceModel.builder()
                    .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
                    .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
                    .setBottomRightCorner(CornerFamily.ROUNDED, separateCornerRadius)
                    .setTopRightCorner(CornerFamily.ROUNDED, separateCornerRadius)
                    .build()
                (findCachedView(R.id.btnNext) as MaterialButton).shapeAppearanceModel = nextMergeShape
                (findCachedView(R.id.btnPrevious) as MaterialButton).showView()
                (findCachedView(R.id.btnNext) as MaterialButton).showView()
            }

            // The middle views are hidden again and each button gets a 15 dp margin on its inner
            // side.
            NavLayoutState.BOTH_SEPARATE -> {
                (findCachedView(R.id.viewLeftMiddle)).hideView()
                (findCachedView(R.id.viewRightMiddle)).hideView()

                applyHorizontalMargins(findCachedView(R.id.btnPrevious) as MaterialButton, 0, marginSmall)
                applyHorizontalMargins(findCachedView(R.id.btnNext) as MaterialButton, marginSmall, 0)

                (findCachedView(R.id.btnPrevious) as MaterialButton).shapeAppearanceModel = buildNavShape()
                (findCachedView(R.id.btnNext) as MaterialButton).shapeAppearanceModel = buildNavShape()
                (findCachedView(R.id.btnPrevious) as MaterialButton).showView()
                (findCachedView(R.id.btnNext) as MaterialButton).showView()
            }
        }
    }

    /**
     * getOrPut stores the first findViewById result per id and returns the stored view on later
     * calls.
     */
    private fun findCachedView(id: Int): View {
        return viewCache.getOrPut(id) { findViewById(id) }
    }
}
