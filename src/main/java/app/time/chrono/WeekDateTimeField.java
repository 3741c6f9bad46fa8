/*
 * Joda-Time imprecise field that serves the weekyear (type 0) or the plain year (type 1) from a
 * BasicChronology, using the chronology's average year length as its unit. Reading, differencing
 * and rounding all go through the chronology. add(int) is built from get plus set, add(long) hands
 * its amount through fg.a_2.w to the int overload, and remainder is measured from roundFloor.
 * Setting the weekyear keeps the day of week and, where it can, the week number, so the instant
 * moves by whole weeks.
 */
package app.time.chrono;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.chrono.BasicChronology;
import org.joda.time.field.ImpreciseDateTimeField;

/**
 * Year-based field chosen by type: 0 weekyear, 1 year.
 * 604800000 is one week in milliseconds.
 */
public class WeekDateTimeField extends ImpreciseDateTimeField {
    public final BasicChronology chronology;
    public final int type;

    public WeekDateTimeField(BasicChronology chronology, int type) {
        super(type != 1 ? DateTimeFieldType.WEEKYEAR_TYPE : DateTimeFieldType.YEAR_TYPE,
                chronology.getAverageMillisPerYear());
        this.type = type;
        this.chronology = chronology;
    }

    @Override
    public long setExtended(long instant, int year) {
        // For the year type, fg.a_2.D is given bounds one year wider than in set before setYear is
        // called directly; the weekyear goes through set.
        switch (type) {
            case 1:
                fg.a_2.D(this, year, chronology.getMinYear() - 1, chronology.getMaxYear() + 1);
                return chronology.setYear(instant, year);
            default:
                return set(instant, year);
        }
    }

    @Override
    public long add(long instant, long amount) {
        switch (type) {
            case 0:
                // Both types reach the int overload below in the same way.
                return add(instant, fg.a_2.w(amount));
            default:
                return add(instant, fg.a_2.w(amount));
        }
    }

    @Override
    public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant) {
        switch (type) {
            case 0:
                // A negative span is computed by swapping the arguments and negating the result,
                // so the code below only sees a minuend at or after the subtrahend.
                if (minuendInstant < subtrahendInstant) {
                    return -fg.a_2.w(getDifferenceAsLong(subtrahendInstant, minuendInstant));
                }
                int minuendValue = get(minuendInstant);
                int subtrahendValue = get(subtrahendInstant);
                long minuendRemainder = remainder(minuendInstant);
                long subtrahendRemainder = remainder(subtrahendInstant);
                // 31449600000 ms are 52 weeks.
                if (subtrahendRemainder >= ((long) 31449600000L) && chronology.getWeeksInYear(minuendValue) <= 52) {
                    subtrahendRemainder -= 604800000;
                }
                int difference = minuendValue - subtrahendValue;
                // A smaller minuend offset means the last weekyear is not complete, so one is
                // subtracted. Example: weekyears 10 and 8 with offsets of 1 and 3 weeks give 2 - 1
                // = 1.
                return minuendRemainder < subtrahendRemainder ? (long) (difference - 1) : (long) difference;
            default:
                if (minuendInstant < subtrahendInstant) {
                    return -chronology.getYearDifference(subtrahendInstant, minuendInstant);
                }
                return chronology.getYearDifference(minuendInstant, subtrahendInstant);
        }
    }

    @Override
    public long add(long instant, int amount) {
        switch (type) {
            case 0:
                // A zero amount returns the instant as it is, without calling set.
                if (amount == 0) {
                    return instant;
                }
                return set(instant, get(instant) + amount);
            default:
                if (amount == 0) {
                    return instant;
                }
                int current = get(instant);
                int sum = current + amount;
                // Overflow shows when the sum's sign differs from current's while current and
                // amount share a sign. Example: Integer.MAX_VALUE plus 1 wraps negative and throws
                // ArithmeticException naming both operands.
                if ((current ^ sum) < 0 && (current ^ amount) >= 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("The calculation caused an overflow: ");
                    sb.append(current);
                    sb.append(" + ");
                    sb.append(amount);
                    throw new ArithmeticException(sb.toString());
                }
                return set(instant, sum);
        }
    }

    @Override
    public int get(long instant) {
        switch (type) {
            case 0:
                return chronology.getWeekyear(instant);
            default:
                return chronology.getYear(instant);
        }
    }

    @Override
    public DurationField getLeapDurationField() {
        switch (type) {
            case 0:
                return chronology.iWeeks;
            default:
                return chronology.iDays;
        }
    }

    @Override
    public int getMaximumValue() {
        switch (type) {
            case 0:
                BasicChronology basicChronology = chronology;
                return basicChronology.getMaxYear();
            default:
                BasicChronology yearChronology = chronology;
                return yearChronology.getMaxYear();
        }
    }

    @Override
    public int getMinimumValue() {
        switch (type) {
            case 0:
                BasicChronology basicChronology = chronology;
                return basicChronology.getMinYear();
            default:
                BasicChronology yearChronology = chronology;
                return yearChronology.getMinYear();
        }
    }

    @Override
    public DurationField getRangeDurationField() {
        // Neither year field sits inside a larger field, so there is no range field.
        switch (type) {
            default:
                return null;
        }
    }

    @Override
    public boolean isLeap(long instant) {
        switch (type) {
            case 0:
                BasicChronology basicChronology = chronology;
                // A weekyear is leap when it has more than 52 weeks, which matches the weeks leap
                // unit above.
                return basicChronology.getWeeksInYear(basicChronology.getWeekyear(instant)) > 52;
            default:
                return chronology.isLeapYear(get(instant));
        }
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public long remainder(long instant) {
        switch (type) {
            default:
                // remainder is derived from roundFloor, so the week-based floor below also shapes
                // weekyear remainders.
                return instant - roundFloor(instant);
        }
    }

    @Override
    public long roundCeiling(long instant) {
        switch (type) {
            case 1:
                int year = get(instant);
                // Rounds up to the next year start unless the instant is already on one. Example:
                // the exact start of a year returns itself, and one millisecond later returns the
                // start of the next year.
                return (instant == chronology.getYearMillis(year) ? 0 : 1) != 0 ? chronology.getYearMillis(year + 1) : instant;
            default:
                return super.roundCeiling(instant);
        }
    }

    @Override
    public long roundFloor(long instant) {
        switch (type) {
            case 0:
                // The instant is floored to the start of its week and then moved back (week - 1)
                // whole weeks to reach the start of week 1. Example: a day in week 3 floors to its
                // week start and moves back 2 weeks.
                long floor = chronology.iWeekOfWeekyear.roundFloor(instant);
                int week = chronology.getWeekOfWeekyear(floor);
                if (week > 1) {
                    return floor - (((long) (week - 1)) * 604800000);
                }
                return floor;
            default:
                return chronology.getYearMillis(get(instant));
        }
    }

    @Override
    public long set(long instant, int value) {
        switch (type) {
            case 0:
                fg.a_2.D(this, Math.abs(value), this.chronology.getMinYear(), this.chronology.getMaxYear());
                int current = get(instant);
                if (current != value) {
                    // The day of week is kept, and the target week is the smallest of the
                    // instant's week and the week counts of the current and target weekyears. So
                    // week 53 becomes week 52 in a weekyear without a week 53.
                    int dayOfWeek = this.chronology.getDayOfWeek(instant);
                    int targetWeek = this.chronology.getWeeksInYear(current);
                    int targetWeeksInYear = this.chronology.getWeeksInYear(value);
                    if (targetWeeksInYear < targetWeek) {
                        targetWeek = targetWeeksInYear;
                    }
                    BasicChronology basicChronology = this.chronology;
                    int week = basicChronology.getWeekOfWeekyear(instant, basicChronology.getYear(instant));
                    if (week <= targetWeek) {
                        targetWeek = week;
                    }
                    // setYear alone can land in a neighbouring weekyear near year boundaries, so
                    // the result is moved one week toward the target value before the week is
                    // applied.
                    long result = this.chronology.setYear(instant, value);
                    int resultValue = get(result);
                    if (resultValue < value) {
                        result += 604800000;
                    } else if (resultValue > value) {
                        result -= 604800000;
                    }
                    // Moves by whole weeks from the result's week to targetWeek, then puts back
                    // the original day of week. Example: Thursday of week 53 moved into a 52-week
                    // weekyear ends on Thursday of week 52.
                    instant = this.chronology.iDayOfWeek.set(
                            result + (((long) (targetWeek - this.chronology.getWeekOfWeekyear(result))) * 604800000),
                            dayOfWeek);
                }
                return instant;
            default:
                fg.a_2.D(this, value, this.chronology.getMinYear(), this.chronology.getMaxYear());
                return this.chronology.setYear(instant, value);
        }
    }
}
