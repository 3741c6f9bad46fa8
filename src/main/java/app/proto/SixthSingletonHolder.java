package app.proto;

/**
 * Stateless; INSTANCE is the only instance this class creates.
 */
public final class SixthSingletonHolder implements Instantiator {
    public static final Instantiator INSTANCE = new SixthSingletonHolder();
}
