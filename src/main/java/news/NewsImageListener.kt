/*
 * Sets a news card's image visibility from the outcome of its Glide load: a failure removes the
 * image from the layout and a success shows it again.
 */
package news

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixvelor.mycoachescrime.R

class NewsImageListener(private val holder: NewsAdapter.NewsViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        holder.itemView.findViewById<ImageView>(R.id.ivNewsCard).visibility = View.GONE
        // Returning false lets Glide go on with its usual handling of the failure on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        holder.itemView.findViewById<ImageView>(R.id.ivNewsCard).visibility = View.VISIBLE
        // Returning false also leaves setting the drawable to Glide.
        return false
    }
}
