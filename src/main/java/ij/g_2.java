/*
 * Interface that pairs a Joda PeriodType with int values read by index.
 */
package ij;

import org.joda.time.PeriodType;

public interface g_2 {
    PeriodType c();

    int getValue(int index);
}
