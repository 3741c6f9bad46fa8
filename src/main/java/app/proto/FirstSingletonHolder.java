package app.proto;

/**
 * Stateless; INSTANCE is the only instance this class creates.
 */
public final class FirstSingletonHolder implements Instantiator {
    public static final Instantiator INSTANCE = new FirstSingletonHolder();
}
