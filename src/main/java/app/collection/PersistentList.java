/*
 * Abstract list type whose change operations (plus, update, insertAt, removeAt, mapElements,
 * concat) each return a PersistentList. Subclasses supply indexOf, listIterator(int) and
 * builder(), and the final methods here build contains, containsAll and iteration on top of them.
 */
package app.collection;

import I5.f_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class PersistentList extends f_2 implements List, Collection, X5.a {
    public abstract PersistentList plus(Object element);
    public final boolean contains(Object element) {
        return indexOf(element) != -1;
    }

    /**
     * An empty collection returns true at once. Otherwise the check stops at the first element
     * that contains rejects.
     */
    public final boolean containsAll(Collection collection) {
        Iterable<Object> iterable = collection;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object element : iterable) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    public abstract PersistentList update(int index, Object element);
    public abstract PersistentListBuilder builder();
    /**
     * Both iterator forms start at index 0 through the subclass's listIterator(int).
     */
    public final Iterator iterator() {
        return listIterator(0);
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public final List subList(int fromIndex, int toIndex) {
        return new M0.a(this, fromIndex, toIndex);
    }

    /**
     * Starts from builder(), appends the collection's elements in its iteration order, then
     * builds. An empty collection still goes through build.
     */
    public PersistentList concat(Collection collection) {
        PersistentListBuilder listBuilder = builder();
        listBuilder.addAll(collection);
        return listBuilder.build();
    }

    public abstract PersistentList insertAt(int index, Object element);
    public abstract PersistentList removeAt(int index);
    public abstract PersistentList mapElements(ElementMapper mapper);

    public PersistentList() {
        super(0);
    }
}
