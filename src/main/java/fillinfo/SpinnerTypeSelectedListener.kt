/*
 * Type-spinner callback that passes a non-null item to selectType. Null items are dropped, and the
 * position is not read.
 */
package fillinfo

import app.calendar.PlayerMonitoringType

class SpinnerTypeSelectedListener(private val viewModel: PmeFillInfosViewModel) :
    (PlayerMonitoringType?, Int?) -> Unit {
    override fun invoke(item: PlayerMonitoringType?, position: Int?) {
        if (item != null) {
            viewModel.selectType(item)
        }
    }
}
