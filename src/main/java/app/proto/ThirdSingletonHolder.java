/*
 * Exposes one shared zzli implementation through INSTANCE and declares nothing else.
 */
package app.proto;

public final class ThirdSingletonHolder implements com.google.android.gms.internal.cast.zzli {
    public static final com.google.android.gms.internal.cast.zzli INSTANCE = new ThirdSingletonHolder();
}
