/*
 * When the class first loads, registers a ThemeUpdate of ThemeDefaults(0) with the registry's
 * observeUpdates, together with a new interaction source.
 */
package app.theme;

import store.ThemeHolder;
import store.ThemeRepository;
import store.ThemeUpdate;
import interaction.ClickableKt;

public abstract class ThemeInitializer {
    public static volatile ThemeHolder theme;

    static {
        ThemeRepository.instance.registry.observeUpdates(ClickableKt.newInteractionSource(), new ThemeUpdate(new ThemeDefaults(0), 0));
    }

}
