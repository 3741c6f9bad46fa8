/*
 * Joda-Time field that serves four day- and week-based fields from one class. The type given to
 * the constructor fixes the field type passed to the superclass and the branch each override
 * takes. Values come from the BasicChronology. Flooring, ceiling and remainders come from
 * PreciseDurationDateTimeField's fixed unit, taken from the duration field the caller supplies.
 * Only day of week has locale text; the other types parse and print plain integers.
 */
package app.time.chrono;

import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.chrono.BasicChronology;
import org.joda.time.chrono.GJLocaleSymbols;
import org.joda.time.field.PreciseDurationDateTimeField;

/**
 * Field chosen by type: 0 day of month, 1 day of year, 2 week of weekyear, 3 day of week.
 */
public final class TypedDateTimeField extends PreciseDurationDateTimeField {
    public final BasicChronology chronology;
    public final int type;

    public TypedDateTimeField(BasicChronology chronology, DurationField durationField, int type) {
        super(type == 1
                ? DateTimeFieldType.DAY_OF_YEAR_TYPE
                : type == 2
                ? DateTimeFieldType.WEEK_OF_WEEKYEAR_TYPE
                : type == 3
                ? DateTimeFieldType.DAY_OF_WEEK_TYPE
                : DateTimeFieldType.DAY_OF_MONTH_TYPE, durationField);
        // The type is stored because every override below switches on it rather than on the field
        // type given to the superclass.
        this.type = type;
        this.chronology = chronology;
    }

    @Override
    public int convertText(String text, Locale locale) {
        switch (type) {
            case 3:
                // Day names must match the locale's lookup map exactly, and the mapped number is
                // returned.
                Integer integer = GJLocaleSymbols.forLocale(locale).dayOfWeekValues.get(text);
                if (integer == null) {
                    throw new IllegalFieldValueException(DateTimeFieldType.DAY_OF_WEEK_TYPE, text);
                }
                return integer.intValue();
            default:
                try {
                    // Only the integer syntax is checked here, not the range.
                    return Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    throw new IllegalFieldValueException(iType, text);
                }
        }
    }

    @Override
    public int getMaximumValue(long instant) {
        switch (type) {
            case 0: {
                BasicChronology basicChronology = chronology;
                // Example: an instant in February gives 29 in a leap year and 28 otherwise.
                int year = basicChronology.getYear(instant);
                return basicChronology.getDaysInYearMonth(year, basicChronology.getMonthOfYear(instant, year));
            }
            case 1: {
                int year = chronology.getYear(instant);
                return chronology.isLeapYear(year) ? 366 : 365;
            }
            case 2: {
                int weekyear = chronology.getWeekyear(instant);
                return chronology.getWeeksInYear(weekyear);
            }
            default:
                return getMaximumValue();
        }
    }

    @Override
    public int getMaximumValueForSet(long instant, int value) {
        switch (type) {
            case 0:
                return chronology.getDaysInMonthMaxForSet(instant, value);
            case 1:
                // Values from 1 to 365 get 365 whatever the instant's year, so day 365 can be set
                // in any year. 366 or an out-of-range value is checked against that year's real
                // length.
                return value > 365 || value < 1 ? getMaximumValue(instant) : 365;
            case 2:
                // Weeks up to 52 are accepted directly; week 53 is checked against the weekyear's
                // actual week count.
                return value > 52 ? getMaximumValue(instant) : 52;
            default:
                return getMaximumValue(instant);
        }
    }

    @Override
    public int get(long instant) {
        switch (type) {
            case 0: {
                BasicChronology basicChronology = chronology;
                int year = basicChronology.getYear(instant);
                return basicChronology.getDayOfMonth(instant, year, basicChronology.getMonthOfYear(instant, year));
            }
            case 1: {
                BasicChronology basicChronology = chronology;
                // Whole days since the start of the year, plus one; 86400000 is the milliseconds
                // in a day. Example: noon on the second day is 1.5 days in, which truncates to 1
                // and gives day 2.
                return (int) ((instant - basicChronology.getYearMillis(basicChronology.getYear(instant))) / 86400000) + 1;
            }
            case 2: {
                BasicChronology basicChronology = chronology;
                return basicChronology.getWeekOfWeekyear(instant, basicChronology.getYear(instant));
            }
            default:
                return chronology.getDayOfWeek(instant);
        }
    }

    @Override
    public String getAsShortText(int value, Locale locale) {
        switch (type) {
            case 3:
                // The arrays are indexed directly by the day value, with no range check.
                return GJLocaleSymbols.forLocale(locale).shortDayOfWeekTexts[value];
            default:
                return getAsText(value, locale);
        }
    }

    @Override
    public String getAsText(int value, Locale locale) {
        switch (type) {
            case 3:
                return GJLocaleSymbols.forLocale(locale).dayOfWeekTexts[value];
            default:
                return Integer.toString(value);
        }
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        switch (type) {
            case 3:
                return GJLocaleSymbols.forLocale(locale).maxDayOfWeekTextLength;
            default:
                return super.getMaximumTextLength(locale);
        }
    }

    @Override
    public int getMaximumValue() {
        switch (type) {
            case 0:
                return 31;
            case 1:
                return 366;
            case 2:
                return 53;
            default:
                // Day of week tops out at 7, and every type beyond 2 reports 7 here.
                return 7;
        }
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public DurationField getRangeDurationField() {
        switch (type) {
            case 0:
                // The range field is the chronology's duration that one full cycle of the value
                // spans: months for day of month, years for day of year, weekyears for weeks and
                // weeks for day of week.
                return chronology.iMonths;
            case 1:
                return chronology.iYears;
            case 2:
                return chronology.iWeekyears;
            default:
                return chronology.iWeeks;
        }
    }

    @Override
    public boolean isLeap(long instant) {
        switch (type) {
            case 0:
                // Leap days apply to day of month and day of year, and types 2 and 3 report no
                // leap.
                return chronology.isLeapDay(instant);
            case 1:
                return chronology.isLeapDay(instant);
            default:
                return false;
        }
    }

    // Weeks are shifted by three days (259200000 ms) so that they start on Monday.
    @Override
    public long remainder(long instant) {
        switch (type) {
            case 2:
                return super.remainder(259200000 + instant);
            default:
                return super.remainder(instant);
        }
    }

    @Override
    public long roundCeiling(long instant) {
        switch (type) {
            case 2:
                // The ceiling is shifted into and out of the Monday-based grid the same way as the
                // floor.
                return super.roundCeiling(259200000 + instant) - 259200000;
            default:
                return super.roundCeiling(instant);
        }
    }

    @Override
    public long roundFloor(long instant) {
        switch (type) {
            case 2:
                // Example: instant 0, a Thursday, shifts to 259200000 and floors to 0; subtracting
                // gives -259200000, the Monday three days earlier.
                return super.roundFloor(259200000 + instant) - 259200000;
            default:
                return super.roundFloor(instant);
        }
    }
}
