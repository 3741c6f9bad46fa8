package eventrating

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.calendar.CalendarEvent
import app.calendar.Questionnaire
import app.ui.util.SingleLiveEvent
import data.repository.CalendarRepository
import data.repository.SummaryRepository
import data.repository.TrainingPlanRepository

/**
 * Holds the rating and questionnaire state for EventRatingFragment. The fragment and the handlers
 * call the repositories directly.
 */
class EventRatingViewModel(val profileDataSource: SummaryRepository,
                           val calendarEventDataSource: CalendarRepository,
                           val questionnaireDataSource: TrainingPlanRepository
) : ViewModel() {

    // Stores a loaded Event instance, initially null until set
    lateinit var event: CalendarEvent

    // Represents current live rating
    val rating = MutableLiveData<Float>()

    // Contains the current rating state
    val ratingEnabled = MutableLiveData<Boolean>()

    // Fires when rating the event fails
    val ratingRequest = SingleLiveEvent<Void>()

    // A LiveData that defines rating operation as done
    val ratingSaved = SingleLiveEvent<Unit>()

    // Contains the questionnaire UI state
    val uiState = MutableLiveData<UiState>()

    // The chosen answers, the key is the question id and the value the chosen answer id
    val answers: MutableMap<String, String> = LinkedHashMap()

    // The current comment
    var comment: String = ""

    // Contains if the form is submittable or not
    val submitEnabled = MutableLiveData<Boolean>()

    // When the event has been rated
    val eventRated = SingleLiveEvent<Void>()

    /**
     * Represents the various state of the questionnaire during the
     * questionnaire fetching
     *
     * The class exposes a sealed hierarchy, the subclasses cannot be created outside
     * because of the private constructor
     */
    sealed class UiState {
        // Idle before loading starts; Unavailable when participation flags skip the fetch; Error
        // is set by LoadQuestionsErrorHandler.
        object Idle : UiState()
        object Loading : UiState()
        object Error : UiState()
        object Unavailable : UiState()
        data class Loaded(val questionnaire: Questionnaire) : UiState()
    }

}
