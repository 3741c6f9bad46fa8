package app.proto;

/**
 * Stateless; INSTANCE is the only instance this class creates.
 */
public final class EighthSingletonHolder implements Instantiator {
    public static final Instantiator INSTANCE = new EighthSingletonHolder();
}
