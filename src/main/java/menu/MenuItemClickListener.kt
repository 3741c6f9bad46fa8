package menu

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.calendar.Profile
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.mycoachescrime.R
import home.MediaCenterChangeHandler
import home.MultimediaHomeFragment

/**
 * Toolbar menu of the media center's home: the switch action lists the user's media centers, the
 * selected one checked, and switches to the one picked.
 */
class MenuItemClickListener(
    private val fragment: MultimediaHomeFragment,
    private val mediaCenters: Map<Profile.MediaCenter, Boolean>
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.actionSwitch) return false
        val centers = mediaCenters.keys.toList()
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.multimedia_switch_media_center_title)
            .setSingleChoiceItems(
                centers.map { it.name }.toTypedArray(),
                centers.indexOfFirst { mediaCenters[it] == true }
            ) { dialog, which ->
                dialog.dismiss()
                MediaCenterChangeHandler(fragment)(centers[which])
            }
            .show()
        return true
    }
}
