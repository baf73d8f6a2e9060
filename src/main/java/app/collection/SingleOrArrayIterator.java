/*
 * List iterator over either a slice of an array or one lone element, chosen by which constructor
 * is used. mode records that choice, and next and previous branch on it. Cursor bounds come from
 * IndexedListIterator's hasNext and hasPrevious.
 */
package app.collection;

import java.util.NoSuchElementException;

public final class SingleOrArrayIterator extends IndexedListIterator {
    public final Object source;
    // 0: source is an array of elements; 1: source is a single element.
    public final int mode;

    /**
     * Array mode reads elements[index] directly, so a size beyond the array length would throw
     * ArrayIndexOutOfBoundsException once reached.
     */
    public SingleOrArrayIterator(Object[] elements, int index, int size) {
        super(index, size);
        this.mode = 0;
        this.source = elements;
    }

    public final Object next() {
        switch (this.mode) {
            case 0:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    Object[] elements = (Object[]) this.source;
                    int current = this.index;
                    this.index = current + 1;
                    return elements[current];
                }
            default:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    // Single mode returns the same element each time, and index only tracks which
                    // side of it the cursor is on.
                    this.index++;
                    return this.source;
                }
        }
    }

    public final Object previous() {
        switch (this.mode) {
            case 0:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                } else {
                    Object[] elements = (Object[]) this.source;
                    int current = this.index - 1;
                    this.index = current;
                    return elements[current];
                }
            default:
                if (!hasPrevious()) {
                    throw new NoSuchElementException();
                } else {
                    this.index--;
                    return this.source;
                }
        }
    }

    /**
     * Size is 1, so index 0 means before the element and 1 means after it.
     */
    public SingleOrArrayIterator(Object element, int index) {
        super(index, 1);
        this.mode = 1;
        this.source = element;
    }
}
