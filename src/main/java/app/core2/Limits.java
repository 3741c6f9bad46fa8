/*
 * Holds one shared LimitBucket, created with 15 when the class loads.
 */
package app.core2;

public final class Limits{

    public static final app.limits.LimitBucket limit;

    static {
        limit=new app.limits.LimitBucket(15);
    }
}
