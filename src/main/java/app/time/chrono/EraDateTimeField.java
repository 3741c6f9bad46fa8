/*
 * Joda-Time era field for a BasicChronology. Year 0 and earlier map to era 0, and year 1 and later
 * map to era 1, with locale text looked up in GJLocaleSymbols. Reading, rounding and setting all
 * work from the chronology's year. Rounding has one boundary, the start of year 1, and the outer
 * ends are clamped to Long.MIN_VALUE and Long.MAX_VALUE.
 */
package app.time.chrono;

import java.util.Locale;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.chrono.BasicChronology;
import org.joda.time.chrono.GJLocaleSymbols;
import org.joda.time.field.BaseDateTimeField;
import org.joda.time.field.UnsupportedDurationField;

public final class EraDateTimeField extends BaseDateTimeField {
    public final BasicChronology chronology;

    public EraDateTimeField(BasicChronology chronology) {
        super(DateTimeFieldType.ERA_TYPE);
        this.chronology = chronology;
    }

    @Override
    public long set(long instant, String text, Locale locale) {
        // The text must match one of the locale's era names exactly; an unknown name throws
        // IllegalFieldValueException.
        Integer integer = GJLocaleSymbols.forLocale(locale).eraValues.get(text);
        if (integer != null) {
            return set(instant, integer.intValue());
        }
        throw new IllegalFieldValueException(DateTimeFieldType.ERA_TYPE, text);
    }

    @Override
    public int get(long instant) {
        // Year 0 and all negative years count as era 0.
        return chronology.getYear(instant) <= 0 ? 0 : 1;
    }

    @Override
    public String getAsText(int value, Locale locale) {
        // value is used directly as an index into eraTexts, with no range check in this method.
        return GJLocaleSymbols.forLocale(locale).eraTexts[value];
    }

    @Override
    public DurationField getDurationField() {
        // Eras have no duration, so adding through this field goes to the unsupported duration
        // field.
        return UnsupportedDurationField.getInstance(DurationFieldType.ERAS_TYPE);
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return GJLocaleSymbols.forLocale(locale).maxEraTextLength;
    }

    @Override
    public int getMaximumValue() {
        return 1;
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public DurationField getRangeDurationField() {
        return null;
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public long roundCeiling(long instant) {
        if (get(instant) == 0) {
            // setYear(0, 1) moves the epoch instant into year 1, which gives the first instant of
            // era 1.
            return chronology.setYear(0, 1);
        }
        // An instant in era 1 has no later era boundary, so the ceiling is clamped to
        // Long.MAX_VALUE; roundFloor mirrors this with Long.MIN_VALUE for era 0.
        return Long.MAX_VALUE;
    }

    @Override
    public long roundFloor(long instant) {
        if (get(instant) == 1) {
            return chronology.setYear(0, 1);
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfCeiling(long instant) {
        // Every half-rounding mode floors, so an instant in era 1 rounds to the start of year 1.
        return roundFloor(instant);
    }

    @Override
    public long roundHalfEven(long instant) {
        return roundFloor(instant);
    }

    @Override
    public long roundHalfFloor(long instant) {
        return roundFloor(instant);
    }

    @Override
    public long set(long instant, int era) {
        fg.a_2.D(this, era, 0, 1);
        // Negating the year switches the era while setYear keeps the rest of the date. Example: an
        // instant in year 5 set to era 0 becomes year -5.
        return get(instant) == era ? instant : chronology.setYear(instant, -chronology.getYear(instant));
    }
}
