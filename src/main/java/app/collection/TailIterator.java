/*
 * Read-only iterator over a trie-plus-tail list. Positions below trie.size come from a
 * TrieIterator over root, and the rest come from the tail array at index minus trie.size.
 */
package app.collection;

import java.util.NoSuchElementException;

public final class TailIterator extends IndexedListIterator {
    public final TrieIterator trieIterator;
    public final Object[] tail;

    public TailIterator(Object[] root, int index, Object[] tail, int size, int height) {
        super(index, size);
        this.tail = tail;
        int lastIndex = size - 1;
        // Elements before this multiple of 32 are in the trie, the rest in the tail.
        int trieSize = lastIndex & -32;
        // A start index inside the tail parks the trie at its end, so next goes straight to the
        // tail. For example, size 40 gives trieSize 32, and index 35 starts the trie at 32.
        TrieIterator trie = new TrieIterator(root, index > trieSize ? trieSize : index, lastIndex & -32, height);
        this.trieIterator = trie;
    }

    public final Object next() {
        TrieIterator trie = this.trieIterator;
        if (!hasNext()) {
            throw new NoSuchElementException();
        } else if (trie.hasNext()) {
            this.index++;
            return trie.next();
        } else {
            int current = this.index;
            this.index = current + 1;
            return this.tail[current - trie.size];
        }
    }

    public final Object previous() {
        TrieIterator trie = this.trieIterator;
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        } else if (this.index > trie.size) {
            int current = this.index - 1;
            this.index = current;
            return this.tail[current - trie.size];
        } else {
            this.index--;
            return trie.previous();
        }
    }
}
