/*
 * Adds four strings to the given HashSet; duplicates or values already present leave it unchanged.
 */
package app.ui.support;

import java.util.HashSet;

public class StringSetUtils {
    public static void addAllStrings(HashSet hashSet, String str, String str2, String str3, String str4) {
        hashSet.add(str);
        hashSet.add(str2);
        hashSet.add(str3);
        hashSet.add(str4);
    }
}
