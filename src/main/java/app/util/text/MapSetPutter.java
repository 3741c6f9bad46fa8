package app.util.text;

public final class MapSetPutter {
    /**
     * This overwrites any entry under s. The returned empty set is independent of map.
     */
    public static java.util.HashSet putAndNewSet(java.util.HashMap map, java.lang.String s, j1.e_2.a_2 value, int i) {
        map.put(s, value);
        return new java.util.HashSet(i);
    }
}
