/*
 * Lets a ViewModelProvider create view models from a fixed set of initializers, choosing the one
 * whose clazz equals the requested class.
 */
package app.game.defaults

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class InitializerFactory constructor(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val clazz = modelClass.kotlin
        // The first match wins. If no initializer matches, or the matching one returns null,
        // IllegalArgumentException is thrown.
        val initializer = (initializers.firstOrNull { it.clazz == clazz }
            ?.initializer as ((CreationExtras) -> T?)?)?.invoke(extras)
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${clazz.simpleName}"
            )

        return initializer
    }
}
