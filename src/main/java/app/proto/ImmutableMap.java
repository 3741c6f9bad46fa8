/*
 * Read-only Map base whose mutators throw UnsupportedOperationException; lookups rely on get, and
 * the entry, key and value views are built once and cached. View building, isEmpty and hashCode
 * cast this to MapImpl, which throws ClassCastException for any other subclass. A null from get
 * counts as an absent key in containsKey and getOrDefault.
 */
package app.proto;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import lifecycle.LifecycleScopes;

public abstract class ImmutableMap<K, V> implements Serializable, Map<K, V> {
    /**
     * These caches are transient, so they are not serialized and are rebuilt on first use after
     * deserialization.
     */
    public transient LoadEventsAction<Map.Entry<K, V>> entrySetCache;
    public transient LoadEventsAction<K> keySetCache;
    public transient ImmutableCollection<V> valuesCache;

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        return values().contains(value);
    }

    @Override
    public Set entrySet() {
        LoadEventsAction<Map.Entry<K, V>> actionVar = entrySetCache;
        if (actionVar != null) {
            return actionVar;
        }
        MapImpl mapImpl = (MapImpl) this;
        LoadEventsCoroutine loadEventsCoroutine = new LoadEventsCoroutine(mapImpl, mapImpl.entries);
        entrySetCache = loadEventsCoroutine;
        return loadEventsCoroutine;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Map) {
            // Any Map can compare equal to this one; the comparison is handed to the two entry
            // sets.
            return entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    @Override
    public final V getOrDefault(Object key, V defaultValue) {
        V result = get(key);
        return result != null ? result : defaultValue;
    }

    @Override
    public int hashCode() {
        return LifecycleScopes.unorderedHash((LoadEventsAction) entrySet());
    }

    @Override
    public boolean isEmpty() {
        return ((MapImpl) this).size() == 0;
    }

    @Override
    public Set keySet() {
        LoadEventsAction<K> actionVar = keySetCache;
        if (actionVar != null) {
            return actionVar;
        }
        MapImpl mapImpl = (MapImpl) this;
        // The key view wraps the shared entries through MapView with argument 0; values() uses the
        // same entries with argument 1.
        MedicalCertificateStatus medicalCertificateStatus = new MedicalCertificateStatus(mapImpl, new MapView(mapImpl.entries, 0));
        keySetCache = medicalCertificateStatus;
        return medicalCertificateStatus;
    }

    @Override
    @Deprecated
    public final V put(K k, V v) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final V remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    public String toString() {
        EventDeselectCallback.checkNonNegative(0, "size");
        StringBuilder sb = new StringBuilder((int) Math.min(0 << 3, 1073741824));
        sb.append('{');
        boolean z = true;
        // Entries print in entry-set order as key=value separated by ", ". A map of a to 1 and b
        // to 2 gives {a=1, b=2}, and an empty map gives {}.
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            if (!z) {
                sb.append(", ");
            }
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            z = false;
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public Collection values() {
        ImmutableCollection<V> immutableCollection = valuesCache;
        if (immutableCollection != null) {
            return immutableCollection;
        }
        MapImpl mapImpl = (MapImpl) this;
        ImmutableCollection<V> extractedValue = new MapView(mapImpl.entries, 1);
        valuesCache = extractedValue;
        return extractedValue;
    }
}
