/*
 * Builds one shared p_2 holder at class load. Its b field comes from j() only when v2.i.d()
 * returns true, otherwise it is null.
 */
package app.text;

import A.p_2;

public final class DefaultTextPaint {
    public static final p_2 defaultPaint;

    static {
        p_2 paintHolder = new p_2(13, false);
        paintHolder.b = v2.i.d() ? paintHolder.j() : null;
        defaultPaint = paintHolder;
    }
}
