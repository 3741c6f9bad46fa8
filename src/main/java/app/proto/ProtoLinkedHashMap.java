/*
 * Insertion-ordered map that can be frozen: once mutable is false, clear, put, putAll and remove
 * all throw UnsupportedOperationException. put and putAll also reject null keys and values. equals
 * and hashCode compare byte arrays by content, so two maps holding equal byte[] values are equal
 * and hash alike.
 */
package app.proto;

import com.google.common.base.Charsets;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ProtoLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    public boolean mutable = true;

    static {
        new ProtoLinkedHashMap<>().mutable = false;
    }

    public ProtoLinkedHashMap() {
    }

    public ProtoLinkedHashMap(Map<K, V> map) {
        super(map);
    }

    /**
     * Hash for one key or value: a byte array gets a content hash, a zzlg value throws, and
     * everything else uses hashCode.
     */
    public static int hashCodeOf(Object value) {
        byte[] bytes;
        if (value instanceof byte[]) {
            bytes = (byte[]) value;
            Charset charset = Charsets.UTF_8;
            int hash = bytes.length;
            int offset = 0;
            int length = hash;
            for (int i = 0; i < hash + 0; i++) {
                // The hash is seeded with the length, then h = h*31 + byte: bytes {1, 2} give 2,
                // 63, then 1955. A result of 0 is replaced with 1.
                length = (length * 31) + bytes[(i - 0) + offset];
            }
            return length == 0 ? 1 : length;
        }
        if (value instanceof com.google.android.gms.internal.cast.zzlg) {
            throw new UnsupportedOperationException();
        }
        return value.hashCode();
    }

    public void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map reports Collections.emptySet(), which is read-only.
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override // java.util.Map
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map)) {
            return false;
        }
        Map map = (Map) obj;
        if (this == map) {
            return true;
        }
        if (size() != map.size()) {
            return false;
        }
        for (Map.Entry<K, V> entry : entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return false;
            }
            Object value = entry.getValue();
            Object otherValue = map.get(entry.getKey());
            // byte arrays are compared by content, everything else by equals()
            boolean same = value instanceof byte[] && otherValue instanceof byte[]
                    ? Arrays.equals((byte[]) value, (byte[]) otherValue) : value.equals(otherValue);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Map
    public final int hashCode() {
        int sum = 0;
        for (Map.Entry entry : entrySet()) {
            int keyHash = hashCodeOf(entry.getKey());
            // XOR of the key and value hashes, summed over all entries, so the result does not
            // depend on insertion order.
            sum += hashCodeOf(entry.getValue()) ^ keyHash;
        }
        return sum;
    }

    @Override // java.util.HashMap, java.util.Map
    public final V put(K key, V value) {
        checkMutable();
        Charset charset = Charsets.UTF_8;
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return super.put(key, value);
    }

    @Override // java.util.Map
    public final void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // Every key and value is checked before super.putAll runs, so a null anywhere throws
        // NullPointerException with the map unchanged.
        for (K key : map.keySet()) {
            Charset charset = Charsets.UTF_8;
            Objects.requireNonNull(key);
            Objects.requireNonNull(map.get(key));
        }
        super.putAll(map);
    }

    @Override // java.util.Map
    public final V remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}
