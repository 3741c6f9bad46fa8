/*
 * Binds exercises into list rows for an image adapter that loads each row's image with
 * authentication. Each row's thumbnail is the first IMAGE visual, loaded into ivExercise with a
 * placeholder. bindDetails fills in the official badge, duration, title and type icons, and
 * forwards clicks to onItemClick. getItemMapper hands the base adapter each exercise's id.
 */
package app.exercises

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.ixvelor.mycoachescrime.R
import app.calendar.Exercise
import app.image.hideView
import app.image.showView
import app.list.ImageAuthAdapter
import app.model.enums.SportType
import app.model.media.MediaType
import app.ui.util.DocumentUrlHelper
import kotlinx.android.synthetic.main.item_exercise.view.*
import kotlinx.coroutines.CoroutineScope

class ExercisesAdapter(
    list: List<Exercise>,
    private var federalLogoRes: Int?,
    private var sport: SportType?,
    documentUrlHelper: DocumentUrlHelper,
    scope: CoroutineScope,
    private val onItemClick: (Exercise) -> Unit
) : ImageAuthAdapter<Exercise>(list, documentUrlHelper, scope) {

    private val idSelector: (Exercise) -> Any = { it.id }

    override fun getImageUrl(item: Exercise): String? {
        // Takes the first visual whose type is IMAGE, so an exercise with no image visual yields
        // null.
        return item.visuals.firstOrNull { it.type == MediaType.IMAGE }?.url
    }

    override fun requiresAuth(item: Exercise): Boolean {
        // Every exercise image is requested with authentication, whatever the item.
        return true
    }

    override fun configureRequest(
        request: RequestBuilder<Drawable>,
        holder: ImageViewHolder
    ): RequestBuilder<Drawable> {
        return request
            .placeholder(R.drawable.placeholder_exercise_thumbnail)
    }

    override fun getImageView(viewHolder: ImageViewHolder): ImageView {
        return viewHolder.itemView.ivExercise
    }

    override fun getLayoutRes(position: Int) = R.layout.item_exercise

    override fun bindDetails(holder: ImageViewHolder, item: Exercise, position: Int) {
        // Official rows show the badge, and non-official rows hide it. The logo is set only when
        // federalLogoRes is non-null; otherwise the view keeps the image it already had.
        if (item.isOfficial) {
            holder.itemView.ivFederalLogo.showView()
            federalLogoRes?.let {
                holder.itemView.ivFederalLogo.setImageResource(it)
            }
            // Any sport other than EQUITATION, including a null sport, gets a white badge
            // background.
            if (sport != SportType.EQUITATION) holder.itemView.ivFederalLogo.setBackgroundColor(Color.WHITE)
        } else holder.itemView.ivFederalLogo.hideView()

        // A missing duration shows as 0, so null renders 0' and 45 renders 45'.
        holder.itemView.tvDuration.text = "${item.duration ?: 0}\'"
        holder.itemView.tvDescription.text = item.title
        holder.itemView.ivExerciseTypes.setup(item)

        // The listener is set again on each bind, so a recycled row reports its current exercise.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemMapper(): ((Exercise) -> Any)? {
        return idSelector
    }
}
