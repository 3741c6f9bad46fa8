/*
 * Contract for map-field values: map view, immutable copy, merge, entry sizing, metadata lookup.
 */
package app.proto;

import java.util.Map;

public interface MapFieldOperations {
    Map<?, ?> asMap(Object obj);

    Object toImmutable(Object obj);

    Object mergeFrom(Object obj, Object obj2);

    int computeEntrySize(int i, Object obj, Object obj2);

    MapEntryMetadata<?, ?> forMapMetadata(Object obj);
}
