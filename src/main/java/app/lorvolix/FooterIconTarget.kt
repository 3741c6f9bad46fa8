package app.lorvolix

import android.graphics.drawable.Drawable
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import j3.c_2

/**
 * Sets the loaded avatar as the footer button's icon.
 */
class FooterIconTarget(private val footerHolder: LorvoLixAdapter.LorvoLixViewHolder) :
    c_2() {

    /**
     * resource is cast to Drawable, so a request producing any other type throws
     * ClassCastException.
     */
    override fun c(resource: Any, transition: k3.b_2?) {
        footerHolder.itemView.findViewById<MaterialButton>(R.id.mbLorvoLixFooter)
            .icon = resource as Drawable
    }

    override fun j(placeholder: Drawable?) {
        // The icon is kept when the load is cleared.
    }
}
