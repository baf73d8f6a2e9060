/*
 * Static emoji tables built once when the class loads: a shared Paint, the category definitions, a
 * fixed list of quick-reaction strings, and two lists produced by ProviderFactory instances. The
 * two lazy lists are computed only on first access, so class loading builds just the small fixed
 * tables.
 */
package app.emoji;

import android.graphics.Paint;

import app.init.ProviderFactory;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

public abstract class EmojiData {
    public static final Paint paint;
    /**
     * Each Triple holds a category id, its display label and a list of inclusive IntRange bounds.
     * A range with equal ends, such as the last smileys range, covers a single value.
     */
    public static final List<Triple<String, String, List<IntRange>>> categories;
    public static final List<String> quickReactions;
    /** The picker categories (ProviderFactory 15). */
    public static final Lazy<List<EmojiCategory>> lazyCategories;
    /** Every emoji with its lowercased Unicode name, for search (ProviderFactory 16). */
    public static final Lazy<List<Pair<String, String>>> lazyEmojiNames;

    static {
        paint = new Paint();
        // Ranges within a category are not sorted and can be adjacent, as with activity's
        // 127872..127940 followed by 127941..127951. A lookup therefore has to check every range
        // of a category rather than stop early.
        Triple[] categoryArray = {new Triple("smileys", "Smileys", ArraysKt.asList(new IntRange[]{new IntRange(128512, 128591), new IntRange(129296, 129327), new IntRange(129392, 129402), new IntRange(129488, 129488)})), new Triple("people", "People", ArraysKt.asList(new IntRange[]{new IntRange(128064, 128080), new IntRange(128100, 128135), new IntRange(128372, 128406), new IntRange(9994, 9997), new IntRange(129292, 129311), new IntRange(129456, 129471)})), new Triple("hearts", "Hearts", ArraysKt.asList(new IntRange[]{new IntRange(10084, 10084), new IntRange(128147, 128159), new IntRange(128420, 128420), new IntRange(129293, 129294)})), new Triple("animals", "Animals", ArraysKt.asList(new IntRange[]{new IntRange(128000, 128063), new IntRange(129408, 129454), new IntRange(127792, 127811)})), new Triple("food", "Food", ArraysKt.asList(new IntRange[]{new IntRange(127813, 127871), new IntRange(127789, 127791), new IntRange(129360, 129391), new IntRange(129472, 129483)})), new Triple("activity", "Activity", ArraysKt.asList(new IntRange[]{new IntRange(127872, 127940), new IntRange(127941, 127951), new IntRange(129338, 129342), new IntRange(129351, 129359), new IntRange(9917, 9918)})), new Triple("travel", "Travel", ArraysKt.asList(new IntRange[]{new IntRange(128640, 128725), new IntRange(127757, 127776), new IntRange(127968, 127984), new IntRange(9968, 9978)})), new Triple("objects", "Objects", ArraysKt.asList(new IntRange[]{new IntRange(128161, 128255), new IntRange(128266, 128317), new IntRange(128421, 128511), new IntRange(8986, 8987), new IntRange(129520, 129535)})), new Triple("symbols", "Symbols", ArraysKt.asList(new IntRange[]{new IntRange(9728, 9983), new IntRange(9984, 10175), new IntRange(11008, 11263)}))};
        categories = ArraysKt.asList(categoryArray);
        // Twenty fixed strings of differing char lengths, in a fixed-size list backed by the
        // array.
        quickReactions = ArraysKt.asList(new String[]{"\u2764\uFE0F", "\uD83D\uDE02", "\uD83D\uDD25", "\uD83D\uDC4F", "\uD83E\uDD73", "\uD83D\uDE2E", "\uD83C\uDF7B", "\uD83D\uDE4C", "\uD83D\uDE0D", "\uD83D\uDCAF", "\uD83D\uDE2D", "\uD83D\uDE0E", "\uD83E\uDD42", "\uD83E\uDD29", "\uD83D\uDC40", "\uD83E\uDD23", "\uD83E\uDEF6", "\u2B50\uFE0F", "\uD83D\uDC80", "\uD83E\uDD1D"});
        // LazyKt.lazy defaults to synchronized initialization, so concurrent first reads compute
        // each value once.
        lazyCategories = (Lazy) LazyKt.lazy(new ProviderFactory(15));
        lazyEmojiNames = (Lazy) LazyKt.lazy(new ProviderFactory(16));
    }
}
