/*
 * A single shared instance that draws the text "Can't use that video" through d2_2.b. It calls
 * composer.R() instead when the low two bits of changedArg equal 2 and composer.B() returns true.
 */
package app.screens;

import F0.d2_2;

public final class VideoErrorContent implements W5.e_2 {
    public static final VideoErrorContent INSTANCE = new VideoErrorContent();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        J0.o_2 composer = (J0.o_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
            d2_2.b("Can't use that video", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
        } else {
            composer.R();
        }
        return H5.o_2.a;
    }
}
