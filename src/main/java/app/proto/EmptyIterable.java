package app.proto;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public final Iterator<Object> iterator() {
        // Every call returns the same shared iterator, Collections.emptyIterator().
        return java.util.Collections.emptyIterator();
    }
}
