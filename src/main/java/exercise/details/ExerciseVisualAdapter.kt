/*
 * Shows exercise visuals in two row kinds. VIDEO and STREAMING_HLS entries get a player layout
 * with a fullscreen button. Every other type gets an image layout, loaded through the base image
 * adapter with a placeholder. Clicks report the visual's url back through the two callbacks.
 */
package exercise.details

import android.graphics.drawable.Drawable
import android.widget.ImageButton
import android.widget.ImageView
import app.calendar.Exercise
import app.list.ImageAuthAdapter
import app.model.media.MediaType
import app.ui.util.DocumentUrlHelper
import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.imageview.ShapeableImageView
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.CoroutineScope

internal class ExerciseVisualAdapter(
    private val visuals: List<Exercise.ExerciseVisual>,
    authService: DocumentUrlHelper,
    val onItemClick: (String) -> Unit,
    val onFullscreenClick: (url: String, isHls: Boolean) -> Unit,
    scope: CoroutineScope
) : ImageAuthAdapter<Exercise.ExerciseVisual>(visuals, authService, scope) {

  override fun getLayoutRes(position: Int): Int = when (position) {
    VIDEO_VIEW_TYPE -> R.layout.item_exercise_visual_video
    else -> R.layout.item_exercise_visual_image
  }

  override fun getItemMapper(): (Exercise.ExerciseVisual) -> Any = { it.url }

  override fun getImageView(viewHolder: ImageViewHolder): ImageView =
      viewHolder.itemView.findViewById<ShapeableImageView>(R.id.ivExerciseVisual)

  override fun getImageUrl(item: Exercise.ExerciseVisual): String = item.url

  /**
   * Only YOUTUBE and STREAMING_HLS return false here. Every other type, including VIDEO, is
   * reported as needing auth.
   */
  override fun requiresAuth(item: Exercise.ExerciseVisual): Boolean =
      item.type != MediaType.YOUTUBE && item.type != MediaType.STREAMING_HLS

  override fun configureRequest(
      glide: RequestBuilder<Drawable>,
      holder: ImageViewHolder
  ): RequestBuilder<Drawable> = glide.placeholder(R.drawable.placeholder_exercise_thumbnail)

  override fun bindDetails(holder: ImageViewHolder, item: Exercise.ExerciseVisual, position: Int) {
    // Not relevant
  }

  override fun bindItem(holder: ImageViewHolder, item: Exercise.ExerciseVisual, position: Int) {
    val url = item.url
    // Video rows skip super.bindItem, so no image load starts for them. Only the fullscreen button
    // is wired, passing the url and whether the stream is HLS.
    when (holder.itemViewType) {
      VIDEO_VIEW_TYPE -> {
        val isHls = item.type == MediaType.STREAMING_HLS
        val playerView : PlayerView = holder.itemView.findViewById(R.id.pvExerciseVisual)
        playerView.findViewById<ImageButton>(R.id.exoFullscreen)
            .setOnClickListener { onFullscreenClick(url, isHls) }
      }
      else -> {
        // The image is loaded by the base class first. Then a tap on the whole row reports the
        // url.
        super.bindItem(holder, item, position)
        holder.itemView.setOnClickListener { onItemClick(url) }
      }
    }
  }

  /**
   * For example, VIDEO and STREAMING_HLS give 1, while YOUTUBE gives 0, so YouTube visuals appear
   * as image rows.
   */
  override fun getItemViewType(position: Int): Int {
    val visual = visuals[position]
    return when (visual.type) {
      MediaType.VIDEO, MediaType.STREAMING_HLS -> VIDEO_VIEW_TYPE
      else -> IMAGE_VIEW_TYPE
    }
  }
}

private const val IMAGE_VIEW_TYPE = 0
private const val VIDEO_VIEW_TYPE = 1
