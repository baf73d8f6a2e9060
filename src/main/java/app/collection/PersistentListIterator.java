/*
 * Mutable list iterator over a PersistentListBuilder that reads the first elements through a
 * TrieIterator over the builder's root and the rest from its tail array, and writes back through
 * the builder. Each operation first compares the builder's mod count with the last synced
 * snapshot. Every change made through this iterator resyncs that snapshot, the size and the trie
 * iterator, so only outside changes raise ConcurrentModificationException.
 */
package app.collection;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class PersistentListIterator extends IndexedListIterator {
    public final PersistentListBuilder builder;
    public int expectedModCount;
    /**
     * Index of the element last returned by next or previous, or -1 when remove and set must
     * throw, as after construction, add or remove.
     */
    public int lastIteratedIndex;
    public TrieIterator trieIterator;

    public PersistentListIterator(PersistentListBuilder builder, int index) {
        super(index, builder.size);
        this.builder = builder;
        this.expectedModCount = builder.getModCount();
        this.lastIteratedIndex = -1;
        setupTrieIterator();
    }

    public final void checkForComodification() {
        if (this.expectedModCount != this.builder.getModCount()) {
            throw new ConcurrentModificationException();
        }
    }

    public final void add(Object element) {
        checkForComodification();
        int current = this.index;
        PersistentListBuilder listBuilder = this.builder;
        // Inserts before the cursor and steps past the new element, so a following next returns
        // what would have come next before the insert.
        listBuilder.add(current, element);
        this.index++;
        this.size = listBuilder.getSize();
        this.expectedModCount = listBuilder.getModCount();
        this.lastIteratedIndex = -1;
        setupTrieIterator();
    }

    public final void setupTrieIterator() {
        PersistentListBuilder listBuilder = this.builder;
        Object[] root = listBuilder.root;
        // A null root means every element lives in the tail, so next and previous index the tail
        // directly.
        if (root == null) {
            this.trieIterator = null;
            return;
        }
        int builderSize = listBuilder.size;
        int lastIndex = builderSize - 1;
        // Elements before this multiple of 32 are in the trie, the rest in the tail.
        int trieSize = lastIndex & -32;
        int trieIndex = this.index;
        // A cursor inside the tail parks the trie iterator at its end, e.g. size 70 gives trieSize
        // 64, and index 66 starts the trie at 64.
        if (trieIndex > trieSize) {
            trieIndex = trieSize;
        }
        // For example, a rootShift of 5 gives height 2.
        int height = (listBuilder.rootShift / 5) + 1;
        TrieIterator trie = this.trieIterator;
        if (trie == null) {
            this.trieIterator = new TrieIterator(root, trieIndex, trieSize, height);
            return;
        }
        // Reuses the existing iterator, allocating a new path array only when the trie got taller.
        trie.index = trieIndex;
        int trieEnd = lastIndex & -32;
        trie.size = trieEnd;
        trie.height = height;
        if (trie.path.length < height) {
            trie.path = new Object[height];
        }
        trie.path[0] = root;
        // At the trie's end the path is filled for trieEnd - 1, the last trie element, since
        // trieEnd counts the trie's elements and has no slot of its own.
        boolean rightEdge = trieIndex == trieEnd;
        trie.atRightEdge = rightEdge;
        trie.fillPath(trieIndex - (rightEdge ? 1 : 0), 1);
    }

    public final Object next() {
        checkForComodification();
        if (hasNext()) {
            int current = this.index;
            this.lastIteratedIndex = current;
            TrieIterator trie = this.trieIterator;
            PersistentListBuilder listBuilder = this.builder;
            if (trie == null) {
                Object[] tail = listBuilder.tail;
                this.index = current + 1;
                return tail[current];
            } else if (trie.hasNext()) {
                this.index++;
                return trie.next();
            } else {
                Object[] tail = listBuilder.tail;
                int position = this.index;
                this.index = position + 1;
                // Past the trie, tail positions are offset by trie.size, e.g. index 65 with
                // trie.size 64 reads tail[1].
                return tail[position - trie.size];
            }
        } else {
            throw new NoSuchElementException();
        }
    }

    public final Object previous() {
        checkForComodification();
        if (hasPrevious()) {
            int current = this.index;
            this.lastIteratedIndex = current - 1;
            TrieIterator trie = this.trieIterator;
            PersistentListBuilder listBuilder = this.builder;
            if (trie == null) {
                Object[] tail = listBuilder.tail;
                this.index = current - 1;
                return tail[current - 1];
            } else if (current > trie.size) {
                Object[] tail = listBuilder.tail;
                int position = this.index - 1;
                this.index = position;
                return tail[position - trie.size];
            } else {
                this.index = current - 1;
                return trie.previous();
            }
        } else {
            throw new NoSuchElementException();
        }
    }

    public final void remove() {
        checkForComodification();
        int last = this.lastIteratedIndex;
        if (last != -1) {
            this.builder.removeAt(last);
            int removed = this.lastIteratedIndex;
            // After next the removed element sits just before the cursor, so the cursor moves back
            // onto its slot. After previous it already equals index and stays.
            if (removed < this.index) {
                this.index = removed;
            }
            PersistentListBuilder listBuilder = this.builder;
            this.size = listBuilder.getSize();
            this.expectedModCount = listBuilder.getModCount();
            this.lastIteratedIndex = -1;
            setupTrieIterator();
            return;
        }
        throw new IllegalStateException();
    }

    public final void set(Object element) {
        checkForComodification();
        int last = this.lastIteratedIndex;
        if (last != -1) {
            PersistentListBuilder listBuilder = this.builder;
            // lastIteratedIndex is kept, so set may be repeated, and the trie path is refilled
            // from the builder's current root.
            listBuilder.set(last, element);
            this.expectedModCount = listBuilder.getModCount();
            setupTrieIterator();
            return;
        }
        throw new IllegalStateException();
    }
}
