/*
 * StateView inflates one layout that holds loading, empty/error and no-access views, and switches
 * between them without re-inflating. Construction reads styled attributes for the texts and
 * colors, wires the retry and refresh clicks, and hides every group, so nothing shows until
 * setState runs. showNoAccess fills the no-access title, subtitle and details panel from a
 * ValidationReason, and setState(NO_ACCESS) then shows that content, restoring the details panel
 * from noAccessDetailsShown. emptyText and errorText are copied into the shared error text view
 * only when setState runs, so a later change appears only after the next setState call.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.model.ValidationReason
import android.view.animation.AnimationUtils
import app.ui.util.dpToPx

/**
 * A widget that features many views to depict common screen states : LOADING, EMPTY, EMPTY_LOADING, ERROR,
 * ERROR_LOADING, NO_ACCESS.
 *
 * Following is a definition of every States :
 *
 * LOADING : the loading group is shown
 *
 * EMPTY : the empty text and image are shown, with the retry button
 *
 * EMPTY_LOADING : EMPTY state + loading retry button indicator
 *
 * ERROR : the error text and icon are shown, with the retry button
 *
 * ERROR_LOADING : ERROR state + loading retry button indicator
 *
 * NO_ACCESS : the no-access group is shown, inviting user to unlock something
 */
class StateView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Read once in init from attribute index 3, defaulting to black, and applied by showErrorIcon
     * as a color filter on the shared error image.
     */
    private val errorTintColor: Int

    /**
     * Last value passed to setNoAccessDetailsVisible; setState(NO_ACCESS) restores it.
     */
    private var noAccessDetailsShown: Boolean = false

    /**
     * Callback for the retry button
     */
    var retryButtonClickListener: (() -> Unit)? = null

    /**
     * Callback for the refresh button
     */
    var refreshButtonClickListener: (() -> Unit)? = null

    /**
     * Text shown in the EMPTY states
     */
    var emptyText: String = ""
        set(value) {
            // Storing the value does not touch any view; the text reaches tvError only on the next
            // setState(EMPTY) or setState(EMPTY_LOADING).
            field = value
        }

    /**
     * Text shown in the ERROR states
     */
    var errorText: String = ""
        set(value) {
            // Like emptyText, this only takes effect on the next setState(ERROR) or
            // setState(ERROR_LOADING).
            field = value
        }

    /**
     * Each value has its own branch in setState, and only NO_ACCESS gets the background, zero side
     * padding and unclipped children.
     */
    enum class State { LOADING, EMPTY, EMPTY_LOADING, ERROR, ERROR_LOADING, NO_ACCESS }

    init {
        // Inflating with this view as root attaches the layout's children here, so every
        // findViewById below and in the other methods resolves against them; it must run before
        // any lookup.
        inflate(context, R.layout.view_state, this)

        // Passing R.attr.stateViewStyle lets a theme-level style supply values that the XML
        // attributes leave unset. Each numeric index below reads one entry of
        // R.styleable.StateView, so the indices must follow that array's order.
        val a = context.obtainStyledAttributes(attrs, R.styleable.StateView, R.attr.stateViewStyle, 0)
        // getString returns null when the attribute is unset in both the XML and the theme style,
        // which selects the string resource fallback.
        findViewById<TextView>(R.id.tvLoading).text = a.getString(4)
            ?: context.getString(R.string.loading)
        // Empty View
        emptyText = a.getString(1) ?: context.getString(R.string.state_view_empty)

        // Error View
        errorText = a.getString(2) ?: context.getString(R.string.error_general)
        // errorTintColor has no initializer, so it must be assigned here in init before the object
        // is complete.
        errorTintColor = a.getColor(3, Color.BLACK)
        // Custom material retry button
        val primaryColor =
            a.getColor(0, ContextCompat.getColor(context, R.color.colorPrimary))
        // Attribute index 0 colors the retry button text; without it the app's colorPrimary
        // resource is used.
        findViewById<MaterialButton>(R.id.retryBtn).setTextColor(primaryColor)
        // Alpha 31 out of 255 gives a ripple of about 12% opacity in the same primary color, e.g.
        // 0xFF2196F3 becomes 0x1F2196F3.
        findViewById<MaterialButton>(R.id.retryBtn).rippleColor = ColorStateList.valueOf(ColorUtils.setAlphaComponent(primaryColor, 31))
        // The tint is read back from the button after setTextColor above, so the progress bar
        // matches primaryColor; moving this line earlier would pick up the button's previous text
        // color.
        findViewById<ProgressBar>(R.id.pbRetryBtn).indeterminateTintList = ColorStateList.valueOf(findViewById<MaterialButton>(R.id.retryBtn).textColors.defaultColor)

        // The listener property is read at click time, so it can be assigned or replaced any time
        // after construction, and a null listener makes the click do nothing.
        findViewById<MaterialButton>(R.id.retryBtn).setOnClickListener { retryButtonClickListener?.invoke() }

        // Each tap reloads and restarts the rotation and then calls refreshButtonClickListener;
        // the animation stays on the icon until setState calls clearAnimation.
        findViewById<ImageView>(R.id.ivNoAccessRefresh).setOnClickListener {
            // The 1200 ms duration replaces the one defined in the animation resource.
            val animation = AnimationUtils.loadAnimation(context, R.anim.infinite_rotate_clockwise)
            // This value replaces whatever duration the animation resource defines.
            animation.duration = 1200L
            findViewById<ImageView>(R.id.ivNoAccessRefresh).startAnimation(animation)
            refreshButtonClickListener?.invoke()
        }

        // visibilities
        findViewById<Group>(R.id.grpLoading).visibility = View.GONE
        // The init pass hides every switchable element, so the view stays blank until the first
        // setState call picks a state.
        findViewById<Group>(R.id.grpError).visibility = View.GONE

        findViewById<MaterialButton>(R.id.retryBtn).visibility = View.GONE
        findViewById<ProgressBar>(R.id.pbRetryBtn).visibility = View.GONE
        findViewById<Group>(R.id.grpNoAccess).visibility = View.GONE
        // This also resets noAccessDetailsShown to false and the guideline to 1, so a later
        // setState(NO_ACCESS) without showNoAccess shows no details panel.
        setNoAccessDetailsVisible(false)
        // Recycling must come after the last read of a, because the TypedArray cannot be used once
        // recycled.
        a.recycle()
    }

    /**
     * This is the only writer of noAccessDetailsShown, so setState(NO_ACCESS) replays whatever the
     * last showNoAccess or showNoAccessDetails chose; the guideline sits at 0.5 of the parent when
     * the panel shows and at 1 when it is hidden.
     */
    private fun setNoAccessDetailsVisible(isVisible: Boolean) {
        noAccessDetailsShown = isVisible
        findViewById<FrameLayout>(R.id.noAccessDetails).visibility = if (isVisible) View.VISIBLE else View.GONE
        // change guideline percent
        findViewById<Guideline>(R.id.guideline).setGuidelinePercent(if (isVisible) 0.5f else 1f)
    }

    /**
     * Shows the details panel with a fresh copy of view_state_no_access_details, sets its optional
     * icon and text, and adjusts spacing. A null icon or text hides the matching view. isTeal true
     * gives the details icon a -40dp top margin and the subtitle a 40dp bottom margin, and false
     * sets both to 10dp.
     */
    fun showNoAccessDetails(@DrawableRes noAccessDetailsIcon: Int?, noAccessDetailsText: Int?, isTeal: Boolean) {
        val drawableRes = noAccessDetailsIcon
        // details icon
        setNoAccessDetailsVisible(true)
        // Clearing first keeps repeated calls from stacking copies, so ivNoAccessDetails and
        // tvNoAccessDetails below resolve to the views just inflated rather than older ones.
        findViewById<FrameLayout>(R.id.noAccessDetails).removeAllViews()
        LayoutInflater.from(context)
            .inflate(R.layout.view_state_no_access_details, findViewById<FrameLayout>(R.id.noAccessDetails), true)

        // drawableRes holds the same value as noAccessDetailsIcon, so the icon is hidden exactly
        // when no drawable is set.
        findViewById<ImageView>(R.id.ivNoAccessDetails).visibility =
            if (noAccessDetailsIcon != null) View.VISIBLE else View.GONE
        if (drawableRes != null) {
            findViewById<ImageView>(R.id.ivNoAccessDetails).setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    drawableRes
                )
            )
        }
        // details text
        findViewById<TextView>(R.id.tvNoAccessDetails).visibility =
            if (noAccessDetailsText != null) View.VISIBLE else View.GONE
        // A text resource is needed here because getText keeps any styling in the string, which
        // getString would drop.
        if (noAccessDetailsText != null) {
            findViewById<TextView>(R.id.tvNoAccessDetails).text = context.getText(noAccessDetailsText)
        }

        // spacing between elements : title - subtitle - description
        val ivNoAccessDetailsLayoutParams =
            findViewById<ImageView>(R.id.ivNoAccessDetails).layoutParams as ViewGroup.MarginLayoutParams
        // dpToPx turns the dp values into pixels for this context, so the margins scale with
        // screen density.
        ivNoAccessDetailsLayoutParams.topMargin = if (isTeal) dpToPx(-40, context) else dpToPx(10, context)
        findViewById<ImageView>(R.id.ivNoAccessDetails).layoutParams = ivNoAccessDetailsLayoutParams

        val tvNoAccessSubTitleLayoutParams =
            findViewById<TextView>(R.id.tvNoAccessSubtitle).layoutParams as ViewGroup.MarginLayoutParams
        // This margin is on the subtitle, which lies outside the details panel, so it persists
        // into later calls that do not go through showNoAccessDetails.
        tvNoAccessSubTitleLayoutParams.bottomMargin = if (isTeal) dpToPx(40, context) else dpToPx(10, context)
        findViewById<TextView>(R.id.tvNoAccessSubtitle).layoutParams = tvNoAccessSubTitleLayoutParams
    }

    /**
     * Sets the title and icon from the given resources, then picks the subtitle and details
     * content for unlockStatus. Most reasons delegate to showNoAccessDetails, e.g.
     * FFJDA_COACH_ONBOARDINGREQUIRED gives the computer icon, the web helper text and isTeal true.
     * This only fills views; setState(NO_ACCESS) is still needed to show grpNoAccess.
     */
    fun showNoAccess(unlockStatus: ValidationReason, @StringRes titleText: Int, @DrawableRes titleIcon: Int) {
        findViewById<TextView>(R.id.tvNoAccessTitle).text = context.getString(titleText)
        findViewById<ImageView>(R.id.ivNoAccess).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                titleIcon
            )
        )
        when (unlockStatus) {
            ValidationReason.FFJDA_HEADOFCLUB_ONLYFORCOACH -> {
                // This reason hides the details panel and records false, so a later
                // setState(NO_ACCESS) keeps it hidden.
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffjda_only_for_coach)
                // No helper
                setNoAccessDetailsVisible(false)
            }
            ValidationReason.FFJDA_COACH_ONBOARDINGREQUIRED -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffjda_onboarding_required)
                showNoAccessDetails(
                    R.drawable.ic_stateview_computer,
                    R.string.state_view_no_access_ffjda_web_helper,
                    true
                )
            }
            ValidationReason.FFJDA_PLAYER_CONTACTCOACH -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffjda_contact_coach)
                showNoAccessDetails(
                    R.drawable.ic_stateview_contact,
                    R.string.state_view_no_access_ffjda_contact_coach_helper,
                    false
                )
            }
            ValidationReason.FFHB_COACH_ONBOARDINGREQUIRED -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffhb_onboarding_required)
                showNoAccessDetails(
                    R.drawable.ic_stateview_computer,
                    R.string.state_view_no_access_ffhb_web_helper,
                    true
                )
            }
            ValidationReason.FFHB_HEADOFCLUB_NEEDTOSELECTCOACHES -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffhb_select_coaches)
                showNoAccessDetails(
                    R.drawable.ic_stateview_computer,
                    R.string.state_view_no_access_ffhb_web_helper,
                    true
                )
            }
            ValidationReason.FFHB_CONTACT_COACH_OR_HEADOFCLUB -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffhb_contact_head)
                // This branch inflates its own details layout instead of calling
                // showNoAccessDetails, so the icon and text lookups and the isTeal margin changes
                // are skipped and the subtitle keeps the margin from the previous call.
                setNoAccessDetailsVisible(true)
                findViewById<FrameLayout>(R.id.noAccessDetails).removeAllViews()
                LayoutInflater.from(context)
                    .inflate(
                        R.layout.view_state_no_access_details_ffhb_contact_head,
                        findViewById<FrameLayout>(R.id.noAccessDetails),
                        true
                    )
            }
            ValidationReason.FFESCRIME_COACH_ONBOARDINGREQUIRED -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffescrime_onboarding_required)
                showNoAccessDetails(
                    R.drawable.ic_stateview_computer,
                    R.string.state_view_no_access_ffescrime_web_helper,
                    true
                )
            }
            ValidationReason.FFESCRIME_HEADOFCLUB_NEEDTOSELECTCOACHES -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffescrime_select_coaches)
                showNoAccessDetails(
                    R.drawable.ic_stateview_computer,
                    R.string.state_view_no_access_ffescrime_web_helper,
                    true
                )
            }
            ValidationReason.FFESCRIME_CONTACT_COACH_OR_HEADOFCLUB -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffescrime_contact_head)
                showNoAccessDetails(
                    R.drawable.ic_stateview_contact,
                    R.string.state_view_no_access_ffescrime_contact_coach_helper,
                    false
                )
            }
            ValidationReason.FFE_PLAYER_CONTACTCOACH -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffe_contact_coach)
                showNoAccessDetails(
                    R.drawable.ic_stateview_contact,
                    R.string.state_view_no_access_ffe_contact_coach_helper,
                    false
                )
            }
            ValidationReason.FFE_COACH_CONTACTHEADOFCLUB -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffe_contact_head)
                showNoAccessDetails(
                    R.drawable.ic_stateview_computer,
                    R.string.state_view_no_access_ffe_web_helper,
                    true
                )
            }
            ValidationReason.FFE_COACH_ONBOARDINGREQUIRED -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffe_onboarding_required)
                showNoAccessDetails(
                    R.drawable.ic_stateview_teams,
                    R.string.state_view_no_access_ffe_onboarding_required_helper,
                    false
                )
            }
            ValidationReason.FFE_HEADOFCLUB_NEEDTOSELECTINSTRUCTORS -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_ffe_select_instructors)
                showNoAccessDetails(
                    R.drawable.ic_stateview_subscriptions,
                    R.string.state_view_no_access_ffe_select_instructors_helper,
                    false
                )
            }
            ValidationReason.ZIDANEFIVE_COACH_ONBOARDINGREQUIRED -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_zidanefive_onboarding_required)
                showNoAccessDetails(
                    R.drawable.ic_stateview_computer,
                    R.string.state_view_no_access_zidanefive_onboarding_required_helper,
                    true
                )
            }
            ValidationReason.ZIDANEFIVE_CONTACT_COACH_OR_HEADOFCLUB -> {
                findViewById<TextView>(R.id.tvNoAccessSubtitle).text =
                    context.getText(R.string.state_view_no_access_zidanefive_contact_head)
                showNoAccessDetails(
                    R.drawable.ic_stateview_contact,
                    R.string.state_view_no_access_zidanefive_web_helper,
                    true
                )
            }
            // These reasons change only the title and icon; the subtitle, details panel, margins
            // and noAccessDetailsShown all keep their values from the previous call.
            ValidationReason.FFHB_COACH_ONBOARDINGPOSSIBLE,
            ValidationReason.FFJDA_COACH_ONBOARDINGPOSSIBLE,
            ValidationReason.FFESCRIME_COACH_ONBOARDINGPOSSIBLE,
            ValidationReason.ZIDANEFIVE_COACH_ONBOARDINGPOSSIBLE,
            ValidationReason.ZIDANEFIVE_HEADOFCLUB_NEEDTOSELECTCOACHES -> {
                // Nothing to show
            }
        }
    }

    /**
     * Sets the untinted not-found image in error display
     */
    fun showNotFoundError() {
        // The error image view is shared with showErrorIcon, so the color filter is cleared to
        // drop any tint left by the error icon.
        findViewById<ImageView>(R.id.ivError).setImageResource(R.drawable.img_not_found)
        findViewById<ImageView>(R.id.ivError).clearColorFilter()
    }

    /**
     * Sets the error icon, tinted with the error tint color, in error display
     */
    fun showErrorIcon() {
        // Tinting here pairs with the clearColorFilter in showNotFoundError; both must handle the
        // filter, since whichever runs last decides the image's tint.
        findViewById<ImageView>(R.id.ivError).setImageResource(R.drawable.ic_error_outline)
        findViewById<ImageView>(R.id.ivError).setColorFilter(errorTintColor)
    }

    /**
     * Showing/Hiding Groups matching the given state
     */
    fun setState(state: State) {

        // only add background when state is NO_ACCESS. Remove background otherwise
        background = if (state == State.NO_ACCESS) {
            // Removing the background when leaving NO_ACCESS is what undoes it; without the null
            // branch the no-access background would stay behind in later states.
            ContextCompat.getDrawable(context, R.drawable.bg_stateview_no_access)
        } else {
            null
        }

        // Only add horizontal space when state is not NO_ACCESS (default case)
        val sideSpaceFrame = if (state == State.NO_ACCESS) 0 else {
            // Only the left and right padding switch between 20dp and 0; the current top and
            // bottom padding are passed back unchanged.
            dpToPx(20, context)
        }
        // The padding is set on each call, so leaving NO_ACCESS restores the 20dp sides.
        setPadding(sideSpaceFrame, paddingTop, sideSpaceFrame, paddingBottom)
        // Disable clipChildren when state is NO_ACCESS
        clipChildren = state != State.NO_ACCESS
        // Clear refresh button animation if any
        findViewById<ImageView>(R.id.ivNoAccessRefresh).clearAnimation()

        // Each branch sets every group and button explicitly, because the previous state is
        // unknown and any element left untouched would keep its old visibility.
        when (state) {
            State.LOADING -> {
                findViewById<Group>(R.id.grpLoading).visibility = View.VISIBLE
                findViewById<Group>(R.id.grpError).visibility = View.GONE
                findViewById<Group>(R.id.grpNoAccess).visibility = View.GONE
                findViewById<MaterialButton>(R.id.retryBtn).visibility = View.GONE
                findViewById<ProgressBar>(R.id.pbRetryBtn).visibility = View.GONE
                findViewById<FrameLayout>(R.id.noAccessDetails).visibility = View.GONE
            }
            // EMPTY reuses the error group and differs from ERROR only in the untinted not-found
            // image and emptyText.
            State.EMPTY -> {
                findViewById<Group>(R.id.grpLoading).visibility = View.GONE
                findViewById<Group>(R.id.grpError).visibility = View.VISIBLE
                findViewById<Group>(R.id.grpNoAccess).visibility = View.GONE
                findViewById<MaterialButton>(R.id.retryBtn).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.retryBtn).isClickable = true
                findViewById<ProgressBar>(R.id.pbRetryBtn).visibility = View.GONE
                findViewById<FrameLayout>(R.id.noAccessDetails).visibility = View.GONE
                showNotFoundError()
                findViewById<TextView>(R.id.tvError).text = emptyText
            }
            State.EMPTY_LOADING -> {
                findViewById<Group>(R.id.grpLoading).visibility = View.GONE
                findViewById<Group>(R.id.grpError).visibility = View.VISIBLE
                findViewById<Group>(R.id.grpNoAccess).visibility = View.GONE
                // INVISIBLE keeps the button's space in the layout while the progress bar shows,
                // and it is also made unclickable until a non-loading state restores it.
                findViewById<MaterialButton>(R.id.retryBtn).visibility = View.INVISIBLE
                findViewById<MaterialButton>(R.id.retryBtn).isClickable = false
                findViewById<ProgressBar>(R.id.pbRetryBtn).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.noAccessDetails).visibility = View.GONE
                showNotFoundError()
                findViewById<TextView>(R.id.tvError).text = emptyText
            }
            State.ERROR -> {
                findViewById<Group>(R.id.grpLoading).visibility = View.GONE
                findViewById<Group>(R.id.grpError).visibility = View.VISIBLE
                findViewById<Group>(R.id.grpNoAccess).visibility = View.GONE
                findViewById<MaterialButton>(R.id.retryBtn).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.retryBtn).isClickable = true
                findViewById<ProgressBar>(R.id.pbRetryBtn).visibility = View.GONE
                findViewById<FrameLayout>(R.id.noAccessDetails).visibility = View.GONE
                showErrorIcon()
                findViewById<TextView>(R.id.tvError).text = errorText
            }
            State.ERROR_LOADING -> {
                findViewById<Group>(R.id.grpLoading).visibility = View.GONE
                findViewById<Group>(R.id.grpError).visibility = View.VISIBLE
                findViewById<Group>(R.id.grpNoAccess).visibility = View.GONE
                findViewById<MaterialButton>(R.id.retryBtn).visibility = View.INVISIBLE
                findViewById<MaterialButton>(R.id.retryBtn).isClickable = false
                findViewById<ProgressBar>(R.id.pbRetryBtn).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.noAccessDetails).visibility = View.GONE
                showErrorIcon()
                findViewById<TextView>(R.id.tvError).text = errorText
            }
            // Restores noAccessDetails to the visibility that showNoAccess and
            // showNoAccessDetails last set.
            State.NO_ACCESS -> {
                // Unlike the other branches, this one leaves noAccessDetails to
                // setNoAccessDetailsVisible; the other states hide the panel directly without
                // changing noAccessDetailsShown.
                findViewById<Group>(R.id.grpLoading).visibility = View.GONE
                findViewById<Group>(R.id.grpError).visibility = View.GONE
                findViewById<Group>(R.id.grpNoAccess).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.retryBtn).visibility = View.GONE
                findViewById<ProgressBar>(R.id.pbRetryBtn).visibility = View.GONE
                setNoAccessDetailsVisible(noAccessDetailsShown)
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
