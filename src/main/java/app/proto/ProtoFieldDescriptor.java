/*
 * Describes one field: its number, lite type, repeated and packed flags, and enum verifier, plus
 * hooks that merge builders and values. Descriptors are Comparable, so they are ordered through
 * compareTo.
 */
package app.proto;

public interface ProtoFieldDescriptor<T extends ProtoFieldDescriptor<T>> extends Comparable<T> {
    com.google.android.gms.internal.cast.zzol getEnumVerifier();

    boolean isRepeated();

    com.google.android.gms.internal.cast.zzmo mergeFromBuilder(com.google.android.gms.internal.cast.zzmo messageBuilder, com.google.android.gms.internal.cast.zzml messageLike);

    int getNumber();

    com.google.android.gms.internal.cast.zzoi getLiteType();

    boolean isPacked();

    com.google.android.gms.internal.cast.zzmr mergeValues(com.google.android.gms.internal.cast.zzmr first, com.google.android.gms.internal.cast.zzmr second);
}
