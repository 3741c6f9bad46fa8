/*
 * Lookup tables indexed by the ordinals of c1_2 and a1_2, each holding a small case number for a
 * constant; entries never set stay 0.
 */
package app.proto;

public final class SwitchMapHolder {
    public static final int[] $SwitchMap$com$google$android$gms$internal$cast$c1_2 = new int[com.google.android.gms.internal.cast.c1_2.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$cast$a1_2;

    static {
        try {
            // Each assignment sits in its own try, so a NoSuchFieldError for one constant skips
            // only that entry and leaves the others filled.
            $SwitchMap$com$google$android$gms$internal$cast$c1_2[com.google.android.gms.internal.cast.c1_2.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$cast$c1_2[com.google.android.gms.internal.cast.c1_2.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            com.google.android.gms.internal.cast.c1_2 stringType = com.google.android.gms.internal.cast.c1_2.STRING;
            // This entry and the a1_2 entries below are written at fixed indices, not through
            // ordinal(), so they match only while the enums keep their constant order.
            $SwitchMap$com$google$android$gms$internal$cast$c1_2[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$android$gms$internal$cast$a1_2 = new int[com.google.android.gms.internal.cast.a1_2.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$cast$a1_2[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$cast$a1_2[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$google$android$gms$internal$cast$a1_2[0] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
