/*
 * Formats a number as a whole-number string: 2.9 gives "2".
 */
package calendar.eventfill

public object IntToStringMapper : Function1<Number, String> {
    public override fun invoke(p1: Number): String = p1.toInt().toString()
}
