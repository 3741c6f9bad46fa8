/*
 * Generic type with key and value parameters and no members.
 */
package app.proto;

public final class MapEntryPlaceholder<K, V> {
}
