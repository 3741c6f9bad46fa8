/*
 * Stores entered text as the form location and refreshes the enabled state.
 */
package calendar.eventfill

public class ExtraInfoInputListener(private val viewModel: TrainingFillInfosViewModel) : Function1<String, Unit> {
    public override fun invoke(p1: String): Unit {
        viewModel.subModel.location = p1
        viewModel.refreshEnabledState()
    }
}
