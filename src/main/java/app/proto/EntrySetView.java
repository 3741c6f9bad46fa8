/*
 * Live Set view of a SortedFieldMap's entries: add, remove, clear and size all go straight to the
 * map, and iteration uses EntryIterator.
 */
package app.proto;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class EntrySetView extends AbstractSet {
    public final SortedFieldMap map;

    public /* synthetic */ EntrySetView(SortedFieldMap sortedFieldMap, SyntheticMarker syntheticMarker) {
        this.map = sortedFieldMap;
    }

    @Override
    public boolean add(Object extractedValue) {
        Map.Entry entry = (Map.Entry) extractedValue;
        // An identical mapping already present means no change. Otherwise put replaces any value
        // under that key, and the key must be Comparable or the cast throws.
        if (contains(entry)) {
            return false;
        }
        this.map.put((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object obj2 = this.map.get(entry.getKey());
        Object value = entry.getValue();
        // Values match when they are the same reference or are equal by equals.
        return obj2 == value || (obj2 != null && obj2.equals(value));
    }

    @Override
    public Iterator iterator() {
        return new EntryIterator(this.map, null);
    }

    @Override
    public boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // Removes only when the key maps to an equal value, so an entry with a stale value leaves
        // the map untouched.
        if (!contains(entry)) {
            return false;
        }
        this.map.remove(entry.getKey());
        return true;
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
