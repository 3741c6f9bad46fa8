/*
 * Comparator that orders values by their own compareTo, casting both arguments to Comparable; one
 * shared instance is exposed.
 */
package app.treemap;

import java.util.Comparator;

public class NaturalOrdering<A extends Comparable<A>> implements Comparator {

    public static NaturalOrdering INSTANCE = new NaturalOrdering();

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object o1, Object o2) {
        return ((Comparable) o1).compareTo(o2);
    }
}
