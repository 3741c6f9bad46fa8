/*
 * Keeps Double counters by name; reset stores 0.0, adding the key if it is absent, under the
 * instance lock.
 */
package app.core2;

import java.util.HashMap;
import java.util.Map;

public final class CounterStore {
    public final Map<String, Double> counters;

    public CounterStore() {
        this.counters = new HashMap<>();
    }

    public final synchronized void reset(String key) {
        this.counters.put(key, Double.valueOf(0.0d));
    }
}
