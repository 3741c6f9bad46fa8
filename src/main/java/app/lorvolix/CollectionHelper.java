/*
 * Stores a list under an int key in the map, then returns a new list holding only the given
 * string.
 */
package app.lorvolix;

import java.util.ArrayList;
import java.util.HashMap;

public final class CollectionHelper {

    public static ArrayList buildList(int key, HashMap map, ArrayList list, int size, String string) {
        map.put(key, list);
        ArrayList result = new ArrayList(size);
        result.add(string);
        return result;
    }

}
