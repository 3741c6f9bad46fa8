package exercise.details

import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.calendar.Exercise
import app.ui.util.launchSafe
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.components.fullscreen.FullscreenImageActivity

/**
 * btFav: the new favourite state goes to the host.
 */
class FavoriteToggleHandler(
    private val fragment: ExerciseDetailsFragment,
    private val exercise: Exercise
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = fragment.listener.onFavoriteChanged(exercise.id, checked)
}

/**
 * btLike: the new like state goes to the host.
 */
class LikeToggleHandler(
    private val fragment: ExerciseDetailsFragment,
    private val exercise: Exercise
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = fragment.listener.onLikeChanged(exercise.id, checked)
}

/**
 * A tapped image visual opens full screen.
 */
class VisualImageClickHandler(private val fragment: ExerciseDetailsFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.startActivity(FullscreenImageActivity.createIntent(fragment.requireContext(), listOf(url), false))
    }
}

/**
 * The fullscreen button of a video visual opens the video full screen, with the auth token.
 */
class VisualVideoClickFunction(private val fragment: ExerciseDetailsFragment) : (String, Boolean) -> Unit {
    override fun invoke(url: String, isHls: Boolean) {
        fragment.lifecycleScope.launchSafe {
            VisualVideoClickedCoroutine(fragment, url, isHls).invoke()
        }
    }
}

/**
 * Leaving a video page pauses the inline player.
 */
class VisualPageChangeCallback(
    private val exercise: Exercise,
    private val fragment: ExerciseDetailsFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.player.pause()
    }
}

/**
 * Loads the author's picture, signed with the auth token, into ivAuthorImage.
 */
class AuthorImageCoroutine(
    private val fragment: ExerciseDetailsFragment,
    private val authorImageUrl: String?
) {
    suspend operator fun invoke() {
        val url = authorImageUrl?.let { fragment.documentUrlHelper.attachAuthTokenTo(it) }
        Glide.with(fragment)
            .load(url)
            .circleCrop()
            .into(fragment.requireView().findViewById<ImageView>(R.id.ivAuthorImage))
    }
}

/**
 * Toolbar actions of the author's own exercise: deleting asks for a confirmation first.
 */
class MenuItemClickListener(
    private val fragment: ExerciseDetailsFragment,
    private val exercise: Exercise
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setMessage(item.title)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                // Only the exercise id is handed to the listener, not the exercise itself.
                fragment.listener.deleteExercise(exercise.id)
            }
            .show()
        return true
    }
}
