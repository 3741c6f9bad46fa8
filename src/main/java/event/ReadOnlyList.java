/*
 * List wrapper whose reads all pass to an unmodifiable view of the list given to the constructor.
 * Each mutating method forwards to that view and so throws UnsupportedOperationException, while
 * iterators and subList come from the view and reject changes too.
 */
package event;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ReadOnlyList<E> implements List<E>, RandomAccess {

	/**
	 * Holds the unmodifiable view, not the caller's list; changes the caller makes to its own list
	 * still show through it.
	 */
	public final List<E> delegate;

	public ReadOnlyList(List<E> delegate) {
		// A null list makes Collections.unmodifiableList throw NullPointerException.
		this.delegate = Collections.unmodifiableList(delegate);
	}

	@Override
	public boolean add(E e) {
		// Throws UnsupportedOperationException, as do the other mutators below, addAll with an
		// empty collection included.
		return delegate.add(e);
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		return delegate.addAll(c);
	}

	@Override
	public void clear() {
		delegate.clear();
	}

	@Override
	public boolean contains(Object o) {
		return delegate.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return delegate.containsAll(c);
	}

	@Override
	public boolean equals(Object o) {
		// Forwarded so that this list equals any List with the same elements in the same order,
		// and hashCode matches that List's.
		return delegate.equals(o);
	}

	@Override
	public E get(int index) {
		return delegate.get(index);
	}

	@Override
	public int hashCode() {
		return delegate.hashCode();
	}

	@Override
	public int indexOf(Object o) {
		return delegate.indexOf(o);
	}

	@Override
	public boolean isEmpty() {
		return delegate.isEmpty();
	}

	@Override
	public Iterator<E> iterator() {
		return delegate.iterator();
	}

	@Override
	public int lastIndexOf(Object o) {
		return delegate.lastIndexOf(o);
	}

	@Override
	public ListIterator<E> listIterator() {
		return delegate.listIterator();
	}

	@Override
	public boolean remove(Object o) {
		return delegate.remove(o);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return delegate.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return delegate.retainAll(c);
	}

	@Override
	public E set(int index, E element) {
		return delegate.set(index, element);
	}

	@Override
	public int size() {
		return delegate.size();
	}

	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		return delegate.subList(fromIndex, toIndex);
	}

	@Override
	public Object[] toArray() {
		return delegate.toArray();
	}

	@Override
	public void add(int index, E element) {
		delegate.add(index, element);
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		return delegate.addAll(index, c);
	}

	@Override
	public ListIterator<E> listIterator(int index) {
		return delegate.listIterator(index);
	}

	@Override
	public E remove(int index) {
		return delegate.remove(index);
	}

	@Override
	public <T> T[] toArray(T[] a) {
		return delegate.toArray(a);
	}
}
