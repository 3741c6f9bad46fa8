/*
 * Once attached to a ConstraintLayout, this helper copies its own visibility to every referenced
 * view and adds its elevation to their translationZ. Each of the two features applies only if the
 * matching android:visibility or android:elevation attribute appears in XML; init records this in
 * two flags. Later calls to setVisibility or setElevation go through the superclass's
 * applyLayoutFeatures.
 */
package widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

/**
 * Constraint helper that can apply its own visibility and elevation
 * to all referenced views.
 */
public abstract class VisibilityElevationGroup extends ConstraintHelper {
    /**
     * Set only by init from XML and never cleared; they decide which features onAttachedToWindow
     * applies.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    /**
     * This function is used to initialize any custom attributes.
     *
     * @param attrs AttributeSet (attributes read from XML Resource)
     */
    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // Without XML attributes both flags stay false, so attaching changes no referenced view.
        if (attrs == null)
            return;
        TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
        final int N = styledAttr.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = styledAttr.getIndex(i);
            // Only the presence of the attribute is recorded; its value is read later through
            // getVisibility and getElevation.
            if (attr == R.styleable.ConstraintLayout_Layout_android_visibility) {
                applyVisibility = true;
            } else if (attr == R.styleable.ConstraintLayout_Layout_android_elevation) {
                applyElevation = true;
            }
        }
        styledAttr.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if ((parent != null) && (parent instanceof ConstraintLayout)) {
                ConstraintLayout so = (ConstraintLayout) parent;
                int mVisibility = getVisibility();
                float elevation = getElevation();
                // mIds holds the referenced view ids and mCount how many of them are valid; ids
                // with no view in the parent are skipped.
                for (int i = 0; i < mCount; i++) {
                    final int id = mIds[i];
                    View view = so.getViewById(id);

                    if (view != null) {
                        if (applyVisibility) {
                            view.setVisibility(mVisibility);
                        }
                        // Elevation is added to each view's current translationZ. For example, a
                        // view at 2 px with a helper elevation of 4 px ends at 6 px. Zero or
                        // negative elevation is ignored.
                        if ((applyElevation) && (elevation > 0)) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // Calling applyLayoutFeatures after the superclass update lets a changed elevation reach
        // the referenced views.
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyLayoutFeatures();
    }

    /**
     * The context and the XML attributes are passed to the superclass, which hands the attributes
     * to init.
     */
    protected VisibilityElevationGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
