/*
 * Comparable interface with indexed Joda field types and int values, plus size, lookups by field
 * type, and an a_2.
 */
package ij;

import org.joda.time.DateTimeFieldType;

public interface f_2 extends Comparable<f_2> {
    boolean b0(DateTimeFieldType type);

    int getValue(int index);

    a_2 j();

    DateTimeFieldType p(int index);

    int q0(DateTimeFieldType type);

    int size();
}
