/*
 * Walks a SortedFieldMap's entries in two phases: first entryList by index, then the entries of
 * the overflow map. position counts next() calls across both phases. remove either deletes at
 * position from the list or defers to the overflow iterator.
 */
package app.proto;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator {
    public boolean nextCalled;
    public Iterator delegateIterator;
    public final SortedFieldMap owner;
    public int position;

    public /* synthetic */ EntryIterator(SortedFieldMap owner, SyntheticMarker syntheticMarker) {
        this.owner = owner;
        this.position = -1;
    }

    public final Iterator getDelegate() {
        // Created lazily, so the overflow map's iterator is obtained only once iteration reaches
        // it.
        if (delegateIterator == null) {
            delegateIterator = owner.overflowEntries.entrySet().iterator();
        }
        return delegateIterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position + 1 < this.owner.entryList.size() || (!this.owner.overflowEntries.isEmpty() && getDelegate().hasNext());
    }

    @Override // java.util.Iterator
    public final Object next() {
        this.nextCalled = true;
        int i = this.position + 1;
        this.position = i;
        // With two list entries, the first two calls return entryList.get(0) and get(1). The third
        // call sees position 2, which is not below size 2, and takes the overflow's next entry.
        return i < this.owner.entryList.size() ? (Map.Entry) this.owner.entryList.get(this.position) : (Map.Entry) getDelegate().next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        if (!this.nextCalled) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.nextCalled = false;
        this.owner.checkMutable();
        if (this.position < this.owner.entryList.size()) {
            SortedFieldMap sortedFieldMap = this.owner;
            int i = this.position;
            // Stepping position back makes the following next() return the entry that shifted into
            // the removed slot.
            this.position = i - 1;
            sortedFieldMap.removeAt(i);
            return;
        }
        getDelegate().remove();
    }
}
