/*
 * Static text helpers. drawLines draws each entry of paragraphs.h in list order, calling
 * canvas.o(0, info.a.b()) after each. setAlphaClamped maps a 0..1 alpha onto a TextPaint's 0..255
 * alpha.
 */
package app.text;

import F1.p_2;
import F1.r_2;

import android.text.TextPaint;

import c1.I_2;
import c1.n_2;

import java.util.ArrayList;

public abstract class TextDrawing {
    public static final BooleanValue DISABLED = new BooleanValue(false);

    public static final void drawLines(p_2 paragraphs, n_2 canvas, c1.l_2 fill, float alpha, I_2 shadow, Q1.l_2 decoration, e1.c_2 style) {
        ArrayList infos = paragraphs.h;
        int count = infos.size();
        for (int index = 0; index < count; index++) {
            r_2 info = (r_2) infos.get(index);
            info.a.g(canvas, fill, alpha, shadow, decoration, style);
            canvas.o(0.0f, info.a.b());
        }
    }

    public static final void setAlphaClamped(TextPaint textPaint, float alpha) {
        // NaN leaves the paint's alpha unchanged. Other values are clamped to 0..1 and then
        // scaled, e.g. 0.5 gives round(127.5) = 128 and 1.7 gives 255.
        if (!Float.isNaN(alpha)) {
            if (alpha < 0.0f) {
                alpha = 0.0f;
            }
            textPaint.setAlpha(Math.round((alpha > 1.0f ? 1.0f : alpha) * 255));
        }
    }
}
