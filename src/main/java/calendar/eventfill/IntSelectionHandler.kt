/*
 * Forwards the first selected value to the interval selection and ignores the second.
 */
package calendar.eventfill

public class IntSelectionHandler(val target: TrainingFillInfosViewModel) : Function2<Int?, Int?, Unit> {
    public override fun invoke(p1: Int?, p2: Int?): Unit {
        target.updateIntervalSelection(p1)
    }
}
