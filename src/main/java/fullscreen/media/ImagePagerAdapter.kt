/*
 * Supplies one fullscreen page per image URL. Each bind starts a Glide load into the page's
 * PhotoView through GlideImageTarget, which calls onImageTapped once the image arrives. A tap on
 * the photo calls onDismiss.
 */
package fullscreen.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.ixvelor.mycoachescrime.R

class ImagePagerAdapter(
    val items: List<String>,
    val onImageTapped: (url: String) -> Unit,
    val onDismiss: () -> Unit
) : RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_fullscreen_image, parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageUrl = items[position]
        val requestBuilder = Glide.with(holder.itemView.context)
            .load(imageUrl)
        // The target keeps the holder so it can look up the URL at the holder's position once
        // loading finishes.
        requestBuilder.into(GlideImageTarget(this, holder, holder.itemView.findViewById(R.id.photoview)))
        (holder.itemView.findViewById<PhotoView>(R.id.photoview)).setOnViewTapListener { _, _, _ -> onDismiss() }
    }

    class ImageViewHolder(layout: View) : RecyclerView.ViewHolder(layout)
}
