/*
 * Appends a string to one list, stores a second list under a key, and returns a new empty list.
 */
package app.lorvolix;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListHelper {

    public static ArrayList addAndCreate(ArrayList list, String string, int key, HashMap map, ArrayList list2, int size) {
        list.add(string);
        map.put(key, list2);
        return new ArrayList(size);
    }
}
