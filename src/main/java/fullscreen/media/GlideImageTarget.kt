/*
 * Glide target that draws a loaded drawable into a page's PhotoView and then passes that page's
 * URL to the adapter's onImageTapped callback.
 */
package fullscreen.media

import android.graphics.drawable.Drawable
import android.view.View

import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView

class GlideImageTarget(
    private val adapter: ImagePagerAdapter,
    private val holder: ImagePagerAdapter.ImageViewHolder,
    view: View
) : ImageViewTarget<Drawable>(view as PhotoView) {

    override fun setResource(resource: Drawable?) {
        view.setImageDrawable(resource)
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The URL comes from the holder's position when loading finishes, not from the position it
        // was bound at.
        setResource(resource)
        adapter.onImageTapped(
            adapter.items[holder.adapterPosition]
        )
    }

}
