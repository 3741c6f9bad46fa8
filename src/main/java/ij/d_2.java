/*
 * Abstract comparable type whose methods combine a millisecond instant with an int or long amount,
 * or compare two instants, and report a Joda DurationFieldType.
 */
package ij;

import org.joda.time.DurationFieldType;

public abstract class d_2 implements Comparable<d_2> {
    public abstract long c(long millis, int value);

    public abstract long d(long millis, long value);

    public abstract int e(long millis, long otherMillis);

    public abstract long f(long millis, long otherMillis);

    public abstract DurationFieldType g();

    public abstract long h();

    public abstract boolean k();

    public abstract boolean m();
}
