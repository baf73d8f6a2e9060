package app.emoji;

import D.r_2;

import H5.l_2;
import H5.m_2;

import I5.o_2;

import android.graphics.Paint;

import b6.g_2;

import java.util.List;

/**
 * Static emoji tables, all set once in the static initializer before any field is read.
 */
public abstract class EmojiData {
    public static final Paint paint;
    public static final List categories;
    public static final List quickReactions;
    public static final l_2 lazyCategoryMap;
    public static final l_2 lazyEmojiMap;

    static {
        // One Paint is shared by the whole process. Paint is mutable, so any change to its
        // settings affects every user.
        paint = new Paint();
        m_2[] categoryArray = {new m_2("smileys", "Smileys", o_2.X(new g_2[]{new g_2(128512, 128591, 1), new g_2(129296, 129327, 1), new g_2(129392, 129402, 1), new g_2(129488, 129488, 1)})), new m_2("people", "People", o_2.X(new g_2[]{new g_2(128064, 128080, 1), new g_2(128100, 128135, 1), new g_2(128372, 128406, 1), new g_2(9994, 9997, 1), new g_2(129292, 129311, 1), new g_2(129456, 129471, 1)})), new m_2("hearts", "Hearts", o_2.X(new g_2[]{new g_2(10084, 10084, 1), new g_2(128147, 128159, 1), new g_2(128420, 128420, 1), new g_2(129293, 129294, 1)})), new m_2("animals", "Animals", o_2.X(new g_2[]{new g_2(128000, 128063, 1), new g_2(129408, 129454, 1), new g_2(127792, 127811, 1)})), new m_2("food", "Food", o_2.X(new g_2[]{new g_2(127813, 127871, 1), new g_2(127789, 127791, 1), new g_2(129360, 129391, 1), new g_2(129472, 129483, 1)})), new m_2("activity", "Activity", o_2.X(new g_2[]{new g_2(127872, 127940, 1), new g_2(127941, 127951, 1), new g_2(129338, 129342, 1), new g_2(129351, 129359, 1), new g_2(9917, 9918, 1)})), new m_2("travel", "Travel", o_2.X(new g_2[]{new g_2(128640, 128725, 1), new g_2(127757, 127776, 1), new g_2(127968, 127984, 1), new g_2(9968, 9978, 1)})), new m_2("objects", "Objects", o_2.X(new g_2[]{new g_2(128161, 128255, 1), new g_2(128266, 128317, 1), new g_2(128421, 128511, 1), new g_2(8986, 8987, 1), new g_2(129520, 129535, 1)})), new m_2("symbols", "Symbols", o_2.X(new g_2[]{new g_2(9728, 9983, 1), new g_2(9984, 10175, 1), new g_2(11008, 11263, 1)}))};
        // The order of the categories list is the order of categoryArray.
        categories = o_2.X(categoryArray);
        quickReactions = o_2.X(new String[]{"\u2764\uFE0F", "\uD83D\uDE02", "\uD83D\uDD25", "\uD83D\uDC4F", "\uD83E\uDD73", "\uD83D\uDE2E", "\uD83C\uDF7B", "\uD83D\uDE4C", "\uD83D\uDE0D", "\uD83D\uDCAF", "\uD83D\uDE2D", "\uD83D\uDE0E", "\uD83E\uDD42", "\uD83E\uDD29", "\uD83D\uDC40", "\uD83E\uDD23", "\uD83E\uDEF6", "\u2B50\uFE0F", "\uD83D\uDC80", "\uD83E\uDD1D"});
        lazyCategoryMap = r_2.E(new B4.a(15));
        lazyEmojiMap = r_2.E(new B4.a(16));
    }
}
