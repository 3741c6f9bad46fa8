/*
 * Reacts to Glide's load outcome by changing the layer type of the view behind the target. Both
 * callbacks cast the target to ImageViewTarget, so the listener must only be attached to requests
 * that load into an image view.
 */
package app.svg

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/***
 * Uses a software layer for the target view once the SVG is ready, and no layer when loading fails.
 */
class SvgLayerTypeListener : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false lets Glide carry on with its normal failure handling, such as showing an
        // error placeholder.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false lets Glide still set the drawable on the view.
        return false
    }
}
