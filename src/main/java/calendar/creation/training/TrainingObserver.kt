package calendar.creation.training

import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.BaseEventCreationActivity
import com.ixvelor.sdk.corev2.customviews.BadgeView

/**
 * The training wizard's observers of its view model, one per [kind]: 0 the exercises page
 * switched on or off (one tab less without it, and the next/save button follows the view model's
 * page order), 1 the cart count shown on the badge, 2 the infrastructure dialog.
 */
class TrainingObserver(
    private val activity: BaseEventCreationActivity<TrainingCreationViewModel>,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                activity.setupTabs(if (value == true) activity.tabCount else activity.tabCount - 1)
                activity.updateNavButtons()
            }
            1 -> activity.findViewById<BadgeView>(R.id.badgeCart).number = (value as Pair<*, *>).first as Int
            else -> MaterialAlertDialogBuilder(activity)
                .setMessage(R.string.event_training_creation_infrastructure)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
