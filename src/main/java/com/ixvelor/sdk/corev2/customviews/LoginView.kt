/*
 * Builds a login form from view_login and styles it from LoginView attributes. The attributes
 * control an optional back arrow, signup button, subtitle, title, bottom small action, and header
 * and footer layouts inflated into view stubs. One accent color is shared by most controls, and
 * separate attributes set the button text color, the input underline color, and the hint and input
 * text color. Callers use username and password for the credentials and the setOn methods for
 * click listeners. They call setLoading around a request, which disables the inputs and swaps the
 * button label for a progress bar.
 */
package com.ixvelor.sdk.corev2.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvelor.mycoachescrime.R
import app.image.hideView
import app.image.showView
import app.ui.util.dpToPx

class LoginView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * A view found once is served from the map afterwards. A null result is not stored, so a
     * missing id is searched again on each call.
     */
    fun findCachedView(viewId : Int) : View? {

        return viewCache[viewId] ?: this.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    var username: String
        get() {
            val username = findCachedView(R.id.tietLoginUsername) as TextInputEditText
            // An empty field gives "" rather than null.
            return username.text?.toString() ?: ""
        }
        set(value) {
            (findCachedView(R.id.tietLoginUsername) as TextInputEditText).setText(value)
        }

    var password: String
        get() {
            val password = findCachedView(R.id.tietLoginPassword) as TextInputEditText
            return password.text?.toString() ?: ""
        }
        set(value) {
            (findCachedView(R.id.tietLoginPassword) as TextInputEditText).setText(value)
        }

    /**
     * Holds the login button label saved by setLoading(true) and restored by setLoading(false). It
     * is null until the first loading call.
     */
    private var savedBtnText: String? = null

    var btnLoginText: String
        get() {
            val btnLogin = findCachedView(R.id.btnLogin) as MaterialButton
            return btnLogin.text.toString()
        }
        set(value) {
            (findCachedView(R.id.btnLogin) as MaterialButton).text = value
        }

    init {
        // Inflation must come first, because every findCachedView call below needs the inflated
        // children.
        inflate(context, R.layout.view_login, this)
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.LoginView)

        (findCachedView(R.id.ivBackArrow) as AppCompatImageButton).visibility = if (a.getBoolean(10, false)) View.VISIBLE else View.GONE
        (findCachedView(R.id.btnSignup) as MaterialButton).visibility = if (a.getBoolean(11, false)) View.VISIBLE else View.GONE
        (findCachedView(R.id.loginSubtitle) as TextView).visibility = if (a.getString(12).takeIf { it.isNullOrEmpty() == false } != null) View.VISIBLE else View.GONE
        // The subtitle text is set only when attribute 12 is non-empty. Otherwise the subtitle
        // stays gone.
        if ((findCachedView(R.id.loginSubtitle) as TextView).visibility == View.VISIBLE) {
            (findCachedView(R.id.loginSubtitle) as TextView).apply { text = a.getString(12) }
        }
        (findCachedView(R.id.btnLogin) as MaterialButton).cornerRadius = a.getDimensionPixelSize(3, dpToPx(30, context))
        (findCachedView(R.id.tvLoginTitle) as TextView).visibility = if (a.getBoolean(6, true)) View.VISIBLE else View.GONE
        // The styling below applies only while the title is visible. Attribute 6 controls this and
        // defaults to true.
        if ((findCachedView(R.id.tvLoginTitle) as TextView).visibility == View.VISIBLE) {
            // When attribute 14 is set, the title shrinks to 20sp and takes the forgot-password
            // link's typeface in normal style.
            if (a.getBoolean(14, false)) {
                (findCachedView(R.id.tvLoginTitle) as TextView).apply {
                    textSize = 20f
                    typeface = Typeface.create((findCachedView(R.id.tvLoginForgotPassword) as TextView).typeface, Typeface.NORMAL)
                }
            }
            (findCachedView(R.id.tvLoginTitle) as TextView).apply {
                // The title color defaults to white.
                setTextColor(a.getColor(13, Color.WHITE))
            }
        }

        // The default resource id of 0 clears the background.
        setBackgroundResource(a.getResourceId(0, 0))
        // A value of -1 marks a missing header or footer layout. Each stub is inflated only when a
        // layout id was given.
        val headerResId = a.getResourceId(7, -1)
        val footerResId = a.getResourceId(5, -1)
        // When this text is missing, tvSmallAction keeps the visibility set in the layout.
        val smallBtnText = a.getString(2)
        smallBtnText?.let {
            (findCachedView(R.id.tvSmallAction) as UnderlineTextView).showView()
            (findCachedView(R.id.tvSmallAction) as UnderlineTextView).text = it
        }

        if (headerResId != -1) {
            (findCachedView(R.id.header) as ViewStub).layoutResource = headerResId
            (findCachedView(R.id.header) as ViewStub).inflate()
        }
        if (footerResId != -1) {
            (findCachedView(R.id.footer) as ViewStub).layoutResource = footerResId
            (findCachedView(R.id.footer) as ViewStub).inflate()
        }


        // Customisation des styles
        var colorInt: Int

        // One accent color from attribute 1 tints the back arrow, the help icon and text, the
        // forgot-password link, the login button background, the signup text and icon, and the
        // small action text.
        colorInt = a.getColor(1, -1)
        val color = ColorStateList.valueOf(colorInt)
        (findCachedView(R.id.ivBackArrow) as AppCompatImageButton).imageTintList = color
        (findCachedView(R.id.ivHelp) as ImageView).imageTintList = color
        (findCachedView(R.id.tvHelp) as TextView).setTextColor(colorInt)
        getTvForgotPassword().setTextColor(colorInt)
        (findCachedView(R.id.btnLogin) as MaterialButton).backgroundTintList = color
        (findCachedView(R.id.btnSignup) as MaterialButton).setTextColor(colorInt)
        (findCachedView(R.id.btnSignup) as MaterialButton).iconTint = color
        (findCachedView(R.id.tvSmallAction) as UnderlineTextView).setTextColor(colorInt)


        // Login button's text color
        colorInt = a.getColor(4, ContextCompat.getColor(context, R.color.colorPrimary))
        // The login button text and the spinner that replaces it during loading share this color.
        // It defaults to colorPrimary.
        val colorPrimary = ColorStateList.valueOf(colorInt)
        (findCachedView(R.id.btnLogin) as MaterialButton).setTextColor(colorInt)
        (findCachedView(R.id.pbLogin) as ProgressBar).indeterminateTintList = colorPrimary

        // Login input color
        colorInt = a.getColor(8, Color.parseColor("#40000000"))
        // The input underline tint defaults to #40000000, which is black at about one quarter
        // alpha.
        val color1 = ColorStateList.valueOf(colorInt)
        (findCachedView(R.id.tietLoginUsername) as TextInputEditText).backgroundTintList = color1
        (findCachedView(R.id.tietLoginPassword) as TextInputEditText).backgroundTintList = color1

        // Login input hint color
        colorInt = a.getColor(9, -0x1)
        // This color from attribute 9 is used for the hints and the password end icon. It also
        // sets the typed text color below, so all three match.
        val colorPrimaryHint = ColorStateList.valueOf(colorInt)
        (findCachedView(R.id.tilLoginUsername) as TextInputLayout).hintTextColor = colorPrimaryHint
        (findCachedView(R.id.tilLoginUsername) as TextInputLayout).defaultHintTextColor = colorPrimaryHint
        (findCachedView(R.id.tilLoginPassword) as TextInputLayout).hintTextColor = colorPrimaryHint
        (findCachedView(R.id.tilLoginPassword) as TextInputLayout).defaultHintTextColor = colorPrimaryHint
        (findCachedView(R.id.tilLoginPassword) as TextInputLayout).setEndIconTintList(colorPrimaryHint)


        // Login input text color
        (findCachedView(R.id.tietLoginUsername) as TextInputEditText).setTextColor(colorInt)
        (findCachedView(R.id.tietLoginPassword) as TextInputEditText).setTextColor(colorInt)
        // Recycling returns the TypedArray, so no attribute can be read after this line.
        a.recycle()

    }

    /**
     * Typed as EditText, although the underlying view is a TextInputEditText.
     */
    val editTextUsername: EditText
        get() {
            return this.findCachedView(R.id.tietLoginUsername) as TextInputEditText
        }

    fun getTextInputLayoutUsername(): TextInputLayout {
        return (findCachedView(R.id.tilLoginUsername) as TextInputLayout)
    }

    val editTextPassword: EditText
        get() {
            return this.findCachedView(R.id.tietLoginPassword) as TextInputEditText
        }

    fun getTextInputLayoutPassword(): TextInputLayout {
        return (findCachedView(R.id.tilLoginPassword) as TextInputLayout)
    }

    fun getTvForgotPassword(): TextView {
        return (findCachedView(R.id.tvLoginForgotPassword) as TextView)
    }

    /**
     * Calls should alternate between true and false. For example, if the label is "Log in", two
     * true calls in a row save "" the second time, and the next false call restores an empty
     * label.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            (findCachedView(R.id.btnLogin) as MaterialButton).isEnabled = false
            (findCachedView(R.id.tietLoginUsername) as TextInputEditText).isEnabled = false
            (findCachedView(R.id.tietLoginPassword) as TextInputEditText).isEnabled = false
            // The label is saved before it is cleared, because the spinner takes its place on the
            // button.
            savedBtnText = btnLoginText
            btnLoginText = ""
            (findCachedView(R.id.pbLogin) as ProgressBar).showView()
        } else {
            (findCachedView(R.id.btnLogin) as MaterialButton).isEnabled = true
            (findCachedView(R.id.tietLoginUsername) as TextInputEditText).isEnabled = true
            (findCachedView(R.id.tietLoginPassword) as TextInputEditText).isEnabled = true
            (findCachedView(R.id.pbLogin) as ProgressBar).hideView()
            // If setLoading(true) was never called, the current label is left unchanged.
            savedBtnText?.let {
                btnLoginText = it
            }
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnForgotPasswordClickedListener(onClickListener: OnClickListener?) {
        (findCachedView(R.id.tvLoginForgotPassword) as TextView).setOnClickListener(onClickListener)
    }

    fun setOnSignupClickedListener(onClickListener: OnClickListener?) {
        (findCachedView(R.id.btnSignup) as MaterialButton).setOnClickListener(onClickListener)
    }

    fun setOnLoginClickedListener(onClickListener: OnClickListener?) {
        (findCachedView(R.id.btnLogin) as MaterialButton).setOnClickListener(onClickListener)
    }

    /**
     * The listener is set on the layoutHelp container rather than on ivHelp or tvHelp.
     */
    fun setOnHelpClickedListener(onClickListener: OnClickListener?) {
        (findCachedView(R.id.layoutHelp) as LinearLayout).setOnClickListener(onClickListener)
    }

    fun setOnBackArrowClicked(onBackArrowClickedListener: OnClickListener?) {
        (findCachedView(R.id.ivBackArrow) as AppCompatImageButton).setOnClickListener(onBackArrowClickedListener)
    }

    fun setOnBottomSmallActionClicked(onSmallBtnClickedListener: OnClickListener?) {
        (findCachedView(R.id.tvSmallAction) as UnderlineTextView).setOnClickListener(onSmallBtnClickedListener)
    }

    /**
     * A ViewStub can be inflated only once. Call this only when the header attribute was not used
     * and this method has not run before, otherwise the stub has left the hierarchy and inflate
     * throws.
     */
    fun setHeaderLayout(headerLayout: Int) {
        (findCachedView(R.id.header) as ViewStub).layoutResource = headerLayout
        (findCachedView(R.id.header) as ViewStub).inflate()
    }

    /**
     * Only the visibility changes. The title color and typeface set in init stay as they are.
     */
    fun setTitleVisible(visible: Boolean) {
        (findCachedView(R.id.tvLoginTitle) as TextView).visibility = if (visible) View.VISIBLE else View.GONE
    }
}
