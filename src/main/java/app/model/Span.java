/*
 * Immutable pairing of a start and end Polarity with an integer depth. Nothing here checks or
 * orders its fields.
 */
package app.model;

public final class Span {
    public final Polarity start;
    public final Polarity end;
    public final int depth;

    public Span(Polarity start, Polarity end, int depth) {
        this.start = start;
        this.end = end;
        this.depth = depth;
    }
}
