/*
 * A season picker popup built on RadioGroupPopup that labels each season by its name, lists the
 * newest start date first, and takes its title from type.
 */
package calendar

import android.content.Context
import android.view.View
import com.ixvelor.mycoachescrime.R
import app.calendar.Profile
import app.calendar.sheet.RadioGroupPopup

internal class SwitchSeasonDialog(
    context: Context, source: View, onSelected: (Profile.Season) -> Unit, onDismiss: () -> Unit, val type: Int,
) : RadioGroupPopup<Profile.Season>(context, source, onSelected, onDismiss) {
    // Type 1 is the media center variant.
    val titleRes = when (type) {
        1 -> R.string.multimedia_switch_media_center_title

        else -> R.string.calendar_switch_season_title
    }

    override fun getOnLabel(item: Profile.Season): String = item.name

    /**
     * SeasonComparator reads only each pair's season and ignores the Boolean, so the selection
     * state never affects the order.
     */
    override fun getSortComparator(): Comparator<Pair<Profile.Season, Boolean>> =
        Comparator(SeasonComparator()::compare)

    /**
     * titleRes is fixed at construction from type, so the title cannot change later.
     */
    override fun getTitleResId(): Int = titleRes
}
