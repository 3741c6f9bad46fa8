/*
 * Adds item to set and returns a new empty HashSet with initial capacity i.
 */
package app.util.text;

public final class SetAddUtil {
    public static java.util.HashSet addAndNewSet(java.util.HashSet set, androidx.room.util.TableInfo.ForeignKey item, int i) {
        set.add(item);
        return new java.util.HashSet(i);
    }
}
