/*
 * Base for a labelled form row: a subclass names its content layout in contentRes and calls
 * initViews, which inflates a shared frame, reads the icon and required flag from XML attributes,
 * and inflates the subclass content into layoutContent. showReadOnlyValue and setIconSize then
 * adjust that frame, and both look views up through findCachedView, which keeps found views in
 * viewCache. initViews must run first, since it assigns ivIcon and sets required.
 */
package app.calendar.callbacks

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.hideView
import app.image.showView
import app.ui.util.dpToPx
import com.ixvelor.mycoachescrime.R

abstract class BaseEventCreationView(
    context: Context,
    val attributes: AttributeSet
) : ConstraintLayout(context, attributes) {

    lateinit var ivIcon: ImageView
    var required: Boolean = false

    /**
     * Id-to-view map that only findCachedView fills; nothing here removes entries.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    abstract val contentRes: Int

    fun showReadOnlyValue(value: String) {
        val layoutContent = findCachedView<LinearLayout>(R.id.layoutContent)
        (layoutContent as ViewGroup).getChildAt(2).hideView()
        findCachedView<TextView>(R.id.tvRequired).hideView()
        findCachedView<TextView>(R.id.tvReadOnly).text = value
        findCachedView<TextView>(R.id.tvReadOnly).showView()
        ivIcon.run {
            // The icon and the read-only text must sit in a LinearLayout, since their params are
            // cast to LinearLayout.LayoutParams, and the params are reassigned so the new gravity
            // takes effect.
            val params = layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            layoutParams = params
        }
        findCachedView<TextView>(R.id.tvReadOnly).run {
            val params = layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.CENTER_VERTICAL
            layoutParams = params
        }
    }

    fun initViews() {
        View.inflate(context, R.layout.view_event_creation_base, this)

        val a: TypedArray = context.obtainStyledAttributes(attributes, R.styleable.EventCreationBase)
        ivIcon = findViewById(R.id.ivIcon)
        val tvRequired = findViewById<TextView>(R.id.tvRequired)
        val layoutContent = findViewById<LinearLayout>(R.id.layoutContent)

        // Index 0 of the EventCreationBase attributes is the icon; without it the icon keeps what
        // the base layout sets, and a supplied icon is always tinted black.
        a.getDrawable(0)?.run {
            ivIcon.setImageDrawable(this)
            ivIcon.imageTintList = ColorStateList.valueOf(Color.BLACK)
        }

        // Index 1 is the required flag, defaulting to false; it is kept in the field so
        // setIconSize can check it later.
        required = a.getBoolean(1, false)
        tvRequired.visibility = if (required) View.VISIBLE else View.GONE

        // Adds the subclass content inside layoutContent, so contentRes must already be available
        // when initViews runs.
        LayoutInflater.from(context).inflate(contentRes, layoutContent, true)

        // Recycled only after both attributes are read; the array must not be used afterwards.
        a.recycle()
    }

    fun setIconSize(sizeDp: Int) {
        val sizePx = dpToPx(sizeDp, context)
        val layoutParams = ivIcon.layoutParams
        layoutParams.width = sizePx
        layoutParams.height = sizePx
        ivIcon.layoutParams = layoutParams

        // Adjust the left margin of the required text view
        if (required) {
            // Example: if dpToPx turns the size into 48 px and 15 dp into 30 px, the label's left
            // margin becomes 78 px, clearing the icon; nothing moves when required is false.
            val requiredMarginPx = dpToPx(15, context)
            val params = findCachedView<TextView>(R.id.tvRequired).layoutParams as? ViewGroup.MarginLayoutParams
            params?.leftMargin = sizePx + requiredMarginPx
            params?.let {
                findCachedView<TextView>(R.id.tvRequired).layoutParams = it
            }
        }
    }

    // Looks a child view up by id and caches it once found
    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findCachedView(viewId: Int): T {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            // Ids that resolve to null are not cached, so each later call for them searches the
            // hierarchy again.
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view as T
    }
}
