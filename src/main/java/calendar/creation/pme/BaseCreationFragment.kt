/*
 * Pins the generic event-creation fragment to PlayerMonitoring events and CreationModel.
 */
package calendar.creation.pme

import app.calendar.PlayerMonitoring
import app.calendar.callbacks.EventCreationFragment

abstract class BaseCreationFragment<SubModel : Any, VM : CreationInnerViewModel<SubModel>>
    : EventCreationFragment<CreationModel, SubModel, PlayerMonitoring, VM, PmeCreationSubmitter>() {

    /**
     * Final, so every subclass shares the PmeCreationSubmitter parent view model.
     */
    final override val parentViewModelClass = PmeCreationSubmitter::class.java
}
