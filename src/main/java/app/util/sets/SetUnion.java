/*
 * Builds a LinkedHashSet, copies the set into it in order, passes it with the iterable to kh.g_2.x
 * and returns it; an iterable that is not a Collection fails the size cast.
 */
package app.util.sets;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUnion extends qc.a_2 {
    public static final <T> Set<T> union(Set<? extends T> set, Iterable<? extends T> iterable) {
        Number size = ((Collection) iterable).size();
        int capacity = xc.c_2.c(size == null ? set.size() * 2 : size.intValue() + set.size());
        LinkedHashSet linkedHashSet = new LinkedHashSet(capacity);
        linkedHashSet.addAll(set);
        kh.g_2.x(linkedHashSet, iterable);
        return linkedHashSet;
    }
}
