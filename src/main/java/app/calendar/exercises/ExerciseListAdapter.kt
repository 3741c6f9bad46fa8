/*
 * Supplies the shared image-loading list adapter with the exercise-specific parts: the row layout,
 * a key per item, the URL of the first image, the target image view and a placeholder. It then
 * fills each row's text, federal badge, counters and toggles from the item. Every item is marked
 * as needing auth. Each user action on a row goes to ExerciseListener: the footer image selects
 * the exercise, the row itself opens a preview, and the favorite and like toggles report their new
 * checked state with the exercise id.
 */
package app.calendar.exercises

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import app.calendar.Exercise
import app.calendar.exercises.ChooseExercisesViewModel.Item
import app.image.hideView
import app.image.showView
import app.list.ImageAuthAdapter
import app.model.media.MediaType
import android.view.HapticFeedbackConstants
import app.ui.util.DocumentUrlHelper
import com.bumptech.glide.RequestBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.customviews.ExerciseTypesView
import com.ixvelor.sdk.corev2.customviews.SocialCountView
import kotlinx.coroutines.CoroutineScope

class ExerciseListAdapter(
    items: List<ChooseExercisesViewModel.Item>,
    documentUrlHelper: DocumentUrlHelper,
    scope: CoroutineScope,
    private val federalIconRes: Int?,
    private val listener: ExerciseListener
) : ImageAuthAdapter<ChooseExercisesViewModel.Item>(items, documentUrlHelper, scope) {

    interface ExerciseListener {
        fun onExerciseClicked(exercise: Exercise)
        fun onExercisePreview(exercise: Exercise)
        fun onFavoriteChanged(exerciseId: String, isFavorite: Boolean)
        fun onLikeChanged(exerciseId: String, isLike: Boolean)
    }

    /**
     * Each item is keyed by its exercise id, so two items with the same id give equal keys.
     */
    override fun getItemMapper(): (Item) -> Any {
        return { it.exercise.id }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_choose_exercise
    }

    override fun configureRequest(
        glide: RequestBuilder<Drawable>,
        holder: ImageViewHolder
    ): RequestBuilder<Drawable> = glide.placeholder(R.drawable.placeholder_exercise_thumbnail)

    override fun getImageUrl(item: Item): String? {
        // Uses the URL of the first visual whose type is IMAGE, and returns null when the exercise
        // has no image visual.
        return item.exercise.visuals.firstOrNull { it.type == MediaType.IMAGE }?.url
    }

    override fun getImageView(viewHolder: ImageViewHolder): ImageView {
        return viewHolder.itemView.findViewById<ShapeableImageView>(R.id.ivImage)
    }

    /**
     * Every item is marked as requiring auth, whatever the exercise.
     */
    override fun requiresAuth(item: Item): Boolean = true

    override fun bindDetails(holder: ImageViewHolder, item: Item, position: Int) {
        val exercise = item.exercise
        holder.itemView.apply {
            findViewById<TextView>(R.id.tvTitle).apply {
                text = exercise.title
            }
            findViewById<TextView>(R.id.tvDuration).apply {
                // A null duration is shown as zero: null gives "0'" and 12 gives "12'".
                text = "${exercise.duration ?: 0}'"
            }
            findViewById<TextView>(R.id.tvPerson).apply {
                text = exercise.authorName
            }
            findViewById<ExerciseTypesView>(R.id.ivExerciseTypes).apply {
                setup(exercise)
            }

            // The federal icon shows only for an official exercise when an icon resource was
            // given. In every other case, for example an official exercise with a null
            // federalIconRes, the view is hidden.
            if (exercise.isOfficial && federalIconRes != null) {
                findViewById<ImageView>(R.id.ivFederal).apply {
                    showView()
                    setImageResource(federalIconRes)
                }
            } else {
                findViewById<ImageView>(R.id.ivFederal).hideView()
            }

            findViewById<SocialCountView>(R.id.socialFavorites).apply {
                count = exercise.favoritesCount
            }
            findViewById<SocialCountView>(R.id.socialLikes).apply {
                count = exercise.likesCount
            }
            findViewById<SocialCountView>(R.id.socialUsage).apply {
                count = exercise.usageCount
            }

            findViewById<SocialCountView>(R.id.socialFavorites).apply {
                // The checked state comes from the item, and the listener reports the new state
                // together with this exercise's id rather than the row position.
                checked = item.isFavorite
                setOnCheckedListener { isChecked ->
                    listener.onFavoriteChanged(exercise.id, isChecked)
                }
            }
            findViewById<SocialCountView>(R.id.socialLikes).apply {
                checked = item.isLiked
                setOnCheckedListener {
                    listener.onLikeChanged(exercise.id, it)
                }
            }

            // Tapping the footer image selects the exercise and then gives haptic feedback.
            findViewById<ImageView>(R.id.ivFooter).setOnClickListener {
                listener.onExerciseClicked(exercise)
                it.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }

            // A tap anywhere else on the row opens a preview instead of selecting.
            setOnClickListener { listener.onExercisePreview(exercise) }
        }
    }
}
