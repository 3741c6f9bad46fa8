/*
 * Wraps a DiscoveryManager reference along with a shared logger.
 */
package cast.framework;

/**
 * Holds the discovery manager.
 */
public final class DiscoveryManagerHolder {
    /**
     * Static, so every holder shares one logger tagged "DiscoveryManager".
     */
    public static final com.google.android.gms.cast.internal.Logger logger = new com.google.android.gms.cast.internal.Logger("DiscoveryManager");
    public final DiscoveryManager discoveryManager;

    public DiscoveryManagerHolder(DiscoveryManager discoveryManager) {
        this.discoveryManager = discoveryManager;
    }
}
