/*
 * Abstract type whose methods work on a millisecond instant: they read an int from it, build new
 * longs from it and an int, render values or partials as text for a Locale, and parse text back
 * into an instant. p reports the matching Joda DateTimeFieldType. B is the only concrete method.
 */
package ij;

import java.util.Locale;

import org.joda.time.DateTimeFieldType;

public abstract class b_2 {
    /**
     * B has no logic of its own and forwards straight to z, so a subclass that overrides z changes
     * B too, unless it overrides B as well.
     */
    public long B(long millis, int value) {
        return z(millis, value);
    }

    /**
     * Takes an instant, some text and a Locale and gives back a long.
     */
    public abstract long A(long millis, String text, Locale locale);

    public abstract long a(long millis, int value);

    public abstract int b(long millis);

    public abstract String c(int value, Locale locale);

    public abstract String d(long millis, Locale locale);

    /**
     * The text methods come in pairs, taking an int value, an instant or an f_2 partial.
     */
    public abstract String e(f_2 partial, Locale locale);

    public abstract String f(int value, Locale locale);

    public abstract String g(long millis, Locale locale);

    public abstract String h(f_2 partial, Locale locale);

    public abstract d_2 i();

    public abstract d_2 j();

    public abstract int k(Locale locale);

    public abstract int l();

    public abstract int m();

    public abstract String n();

    public abstract d_2 o();

    public abstract DateTimeFieldType p();

    public abstract boolean q(long millis);

    public abstract boolean r();

    public abstract boolean s();

    public abstract long t(long millis);

    public abstract long u(long millis);

    public abstract long v(long millis);

    public abstract long w(long millis);

    public abstract long x(long millis);

    public abstract long y(long millis);

    public abstract long z(long millis, int value);
}
