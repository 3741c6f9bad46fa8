package playersession

import app.calendar.PlayerSession
import app.calendar.callbacks.EventCreationFragment

/** A page of the player session form, under the creation activity's [PlayerSessionCreationModel]. */
abstract class ModelFragment<SubModel : Any, VM : ModelViewModel> :
    EventCreationFragment<PlayerSessionModel, PlayerSessionModel.PlayerSessionSubModel, PlayerSession, VM, PlayerSessionCreationModel>() {

    final override val parentViewModelClass = PlayerSessionCreationModel::class.java
}
