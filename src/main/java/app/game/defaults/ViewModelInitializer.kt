/*
 * Pairs a view model class with the function that builds it from creation extras.
 */
package app.game.defaults

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

class ViewModelInitializer<T : ViewModel> constructor(
    val clazz: KClass<T>,
    val initializer: (CreationExtras) -> T
)
