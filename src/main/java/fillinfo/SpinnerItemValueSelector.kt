/*
 * Maps a monitoring type to its label for the type spinner.
 */
package fillinfo

import app.calendar.PlayerMonitoringType

object SpinnerItemValueSelector : (PlayerMonitoringType) -> String {
    override fun invoke(item: PlayerMonitoringType): String {
        return item.label
    }
}
