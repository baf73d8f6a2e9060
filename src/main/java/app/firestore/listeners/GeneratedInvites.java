/*
 * Immutable pair of invite code strings and a remaining count, compared by value.
 */
package app.firestore.listeners;

import java.util.List;

public final class GeneratedInvites {
    public final List<String> codes;
    public final int remaining;
    /**
     * Arguments come as remaining then codes, the reverse of toString's order.
     */
    public GeneratedInvites(int remaining, List<String> codes) { this.codes = codes; this.remaining = remaining; }
    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeneratedInvites)) return false;
        GeneratedInvites other = (GeneratedInvites) o;
        return codes.equals(other.codes) && remaining == other.remaining;
    }
    /**
     * Example: remaining 3 with an empty list, whose hash is 1, gives 3 + 31 = 34.
     */
    @Override public final int hashCode() { return Integer.hashCode(remaining) + codes.hashCode() * 31; }
    @Override public final String toString() { return "GeneratedInvites(codes=" + codes + ", remaining=" + remaining + ")"; }
}
