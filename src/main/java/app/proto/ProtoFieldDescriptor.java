package app.proto;

/**
 * The self-referencing bound lets a descriptor compare only with descriptors of its own type.
 */
public interface ProtoFieldDescriptor<T extends ProtoFieldDescriptor<T>> extends Comparable<T> {
    com.google.android.gms.internal.cast.l1_2 getEnumVerifier();

    boolean isRepeated();

    MessageBuilder mergeFromBuilder(MessageBuilder messageBuilder, MessageLike messageLike);

    int getNumber();

    com.google.android.gms.internal.cast.k1_2 getLiteType();

    boolean isPacked();

    MessageValue mergeValues(MessageValue first, MessageValue second);
}
