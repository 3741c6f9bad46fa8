/*
 * Stores value under s in the map, then returns a new empty HashSet with initial capacity i.
 */
package app.util.text;

public final class MapSetPutter {
    public static java.util.HashSet putAndNewSet(java.util.HashMap map, java.lang.String s, androidx.room.util.TableInfo.Column value, int i) {
        map.put(s, value);
        return new java.util.HashSet(i);
    }
}
