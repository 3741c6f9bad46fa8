package playersession

import androidx.lifecycle.MutableLiveData
import app.calendar.PlayerSession
import app.calendar.callbacks.EditionData
import app.calendar.callbacks.EventCreationInnerViewModel
import data.repository.MemberRepository
import playersession.PlayerSessionModel.PlayerSessionSubModel

/**
 * The view model of a player session's form page: it builds the page's sub-model, from the edited
 * session when there is one, and tells whether the user may continue.
 */
abstract class ModelViewModel(
    val modelBuilder: FillInfosUseCase,
    private val playerSessionDataSource: MemberRepository
) : EventCreationInnerViewModel<PlayerSessionModel, PlayerSessionSubModel, PlayerSession, PlayerSessionCreationModel>() {

    /** True once the form holds what sending needs; the screen enables its next button by it. */
    val canContinue: MutableLiveData<Boolean> get() = isLoading

    /** The edited session, null for a new one. */
    val modelContext: PlayerSession? get() = event

    abstract suspend fun buildSubModel(model: PlayerSessionModel): PlayerSessionSubModel
    abstract suspend fun onSubModelLoaded(subModel: PlayerSessionSubModel)
    abstract fun showLoading()
    abstract fun setSubModel(model: PlayerSessionModel, subModel: PlayerSessionSubModel)
    abstract fun getSubModel(model: PlayerSessionModel?): PlayerSessionSubModel?
    abstract fun onError(error: Throwable)

    override fun onInitializeStart() = showLoading()

    // A player edits his own sessions, so the player's endpoint is read.
    override suspend fun createEvent(editionData: EditionData): PlayerSession =
        checkNotNull(playerSessionDataSource.fetchPlayerSummary(editionData.eventId, editionData.teamId, false, true))

    override suspend fun handleEvent(event: PlayerSession, model: PlayerSessionModel, parentViewModel: PlayerSessionCreationModel) {
        model.event = event
    }

    override fun createSubModel(model: PlayerSessionModel) = getSubModel(model)

    override suspend fun loadSubModel(model: PlayerSessionModel) = buildSubModel(model)

    override fun updateSubModel(model: PlayerSessionModel, subModel: PlayerSessionSubModel) = setSubModel(model, subModel)

    override suspend fun saveSubModel(subModel: PlayerSessionSubModel) = onSubModelLoaded(subModel)

    override fun handleInitExceptions(throwable: Throwable) = onError(throwable)
}
