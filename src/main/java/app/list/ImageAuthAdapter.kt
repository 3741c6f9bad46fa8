/*
 * Adapter base for rows that show one image loaded with Glide, where some image URLs get an auth
 * token attached by DocumentUrlHelper before loading. Each bind launches a coroutine in the
 * supplied scope to build the URL and start the load, and keeps that Job on the view holder. The
 * previous Job is cancelled on rebind and on recycling, so an old load does not land in a reused
 * row. Other fields are bound synchronously through bindDetails.
 */
package app.list

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.DocumentUrlHelper
import app.ui.util.launchSafeWithJob
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

abstract class ImageAuthAdapter<T>(
        items: List<T>,
        private val authService: DocumentUrlHelper,
        val scope: CoroutineScope
) : BaseAsyncAdapter<T, ImageAuthAdapter.ImageViewHolder>(items) {
    override fun bindItem(holder: ImageViewHolder, item: T, position: Int) {
        holder.authUrl?.cancel()
        holder.authUrl = scope.launchSafeWithJob {
            val imageUrl = if (!requiresAuth(item)) {
                getImageUrl(item)
            } else {
                getImageUrl(item)?.let {
                    authService.attachAuthTokenTo(it)
                } ?: getImageUrl(item)
            }
                // Re-checks cancellation after the URL work, since the holder may have been
                // rebound or recycled meanwhile.
                if (isActive) {
                    Glide.with(holder.itemView.context)
                    .load(imageUrl)
                    .let { configureRequest(it, holder) }
                    .into(getImageView(holder))

                }
        }
        bindDetails(
            holder,
            item,
            position
        )
    }

    abstract fun getImageUrl(item: T): String?
    abstract fun requiresAuth(item: T): Boolean
    abstract fun bindDetails(
        holder: ImageViewHolder,
        item: T,
        position: Int
    )
    abstract fun getImageView(viewHolder: ImageViewHolder): ImageView
    abstract fun configureRequest(glide: RequestBuilder<Drawable>, holder: ImageViewHolder): RequestBuilder<Drawable>

    override fun createHolder(view: View) = ImageViewHolder(view)

    class ImageViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        // Job of the latest image load for this holder, cancelled by bindItem and onViewRecycled.
        var authUrl:  Job? = null
    }

    override fun onViewRecycled(holder: ImageViewHolder) {
        holder.authUrl?.cancel()
    }
}
