/*
 * Holds four shared d_2 values created once in the static block, each from a number, one content
 * object and false. cameraContent and settingsContent wrap ButtonContent's SECONDARY and TERTIARY
 * values.
 */
package app.screens;

import R0.d_2;

public abstract class ComposableSingletons {
    public static final d_2 videoErrorContent;
    public static final d_2 cameraContent;
    public static final d_2 settingsContent;
    public static final d_2 drinkPickerContent;

    static {
        drinkPickerContent = new d_2(-1918947514, ButtonContent.PRIMARY, false);
        videoErrorContent = new d_2(1191306399, VideoErrorContent.INSTANCE, false);
        cameraContent = new d_2(-678727136, ButtonContent.SECONDARY, false);
        settingsContent = new d_2(851899081, ButtonContent.TERTIARY, false);
    }
}
