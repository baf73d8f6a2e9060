/*
 * Extras whose map starts with a copy of another instance's entries, taken from
 * DefaultCreationExtras by default.
 */
package app.game.defaults

public class MutableCreationExtras : CreationExtras {

    public constructor() : this(DefaultCreationExtras)

    public constructor(initialExtras: CreationExtras) {
        extras.putAll(initialExtras.extras)
    }

}
