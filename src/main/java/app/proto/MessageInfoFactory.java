/*
 * Supplies MessageInfo for message classes that extend b1_2; every other class is unsupported and
 * rejected with IllegalArgumentException naming it.
 */
package app.proto;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final boolean isSupported(Class<?> cls) {
        return com.google.android.gms.internal.cast.b1_2.class.isAssignableFrom(cls);
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        if (!com.google.android.gms.internal.cast.b1_2.class.isAssignableFrom(cls)) {
            String name = cls.getName();
            String valueOf = String.valueOf(name);
            throw new IllegalArgumentException(valueOf.length() != 0 ? "Unsupported message type: ".concat(valueOf) : new String("Unsupported message type: "));
        }
        try {
            // The info comes from the instance that b1_2.i returns for the class, through j(3,
            // null, null). Any exception here is rethrown as a RuntimeException naming the class,
            // with the original kept as the cause.
            return (MessageInfo) com.google.android.gms.internal.cast.b1_2.i(cls.asSubclass(com.google.android.gms.internal.cast.b1_2.class)).j(3, null, null);
        } catch (Exception e) {
            String name2 = cls.getName();
            String valueOf2 = String.valueOf(name2);
            throw new RuntimeException(valueOf2.length() != 0 ? "Unable to get message info for ".concat(valueOf2) : new String("Unable to get message info for "), e);
        }
    }
}
