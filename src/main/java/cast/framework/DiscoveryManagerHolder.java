package cast.framework;

/**
 * Holds the discovery manager.
 */
public final class DiscoveryManagerHolder {
    /**
     * All holders share one logger tagged "DiscoveryManager".
     */
    public static final n6.CastLogger logger = new n6.CastLogger("DiscoveryManager");
    public final DiscoveryManager discoveryManager;

    public DiscoveryManagerHolder(DiscoveryManager discoveryManager) {
        this.discoveryManager = discoveryManager;
    }
}
