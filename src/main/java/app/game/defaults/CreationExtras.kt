package app.game.defaults

import java.util.LinkedHashMap

/**
 * Key-value map of extras handed to a view model factory and passed on to the matching initializer.
 */
public abstract class CreationExtras {

    public val extras: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    /**
     * Equality and hash use only the extras map, so instances holding equal entries compare equal.
     */
    final override fun equals(other: Any?): Boolean =
        other is CreationExtras && extras == other.extras

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
