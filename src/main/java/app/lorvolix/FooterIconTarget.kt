/*
 * Receives an avatar drawable loaded by Glide and sets it as the icon of the holder's footer
 * MaterialButton, since Glide can only load straight into an ImageView. When the request is
 * cleared, the icon falls back to the placeholder.
 */
package app.lorvolix

import android.graphics.drawable.Drawable
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class FooterIconTarget(private val footerHolder: NewsTwitterAdapter.NewsTwitterViewHolder) :
    CustomTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        footerHolder.itemView.findViewById<MaterialButton>(R.id.mbLorvoLixFooter)
            .icon = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // The icon is replaced by the placeholder when the load is cleared.
        footerHolder.itemView.findViewById<MaterialButton>(R.id.mbLorvoLixFooter)
            .icon = placeholder
    }
}
