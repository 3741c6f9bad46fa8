package app.proto;

/**
 * Stateless; INSTANCE is the only instance this class creates.
 */
public final class SecondSingletonHolder implements Instantiator {
    public static final Instantiator INSTANCE = new SecondSingletonHolder();
}
