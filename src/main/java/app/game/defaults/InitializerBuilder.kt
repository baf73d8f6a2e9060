/*
 * Collects one initializer per view model class and hands them to an InitializerFactory in
 * insertion order when build is called. The map can also hold header lists, either copied in by
 * the second constructor or added through addCacheControl under a string key.
 */
package app.game.defaults

import androidx.lifecycle.ViewModel
import app.camera.ui.Headers
import java.util.LinkedHashMap
import kotlin.reflect.KClass

@Suppress(
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
class InitializerBuilder {
    val initializers: LinkedHashMap<Any, Any>

    constructor() {
        initializers = LinkedHashMap()
    }

    constructor(headers: Headers) {
        // Each header's value list is copied into a new mutable list under the same key.
        initializers = headers.map.mapValuesTo(LinkedHashMap<Any, Any>()) { (_, values) -> values.toMutableList() }
    }

    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T
    ) {
        // Adding a second initializer for the same class throws IllegalArgumentException instead
        // of replacing the first one.
        require(!(clazz in initializers)) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.simpleName}."
        }
        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    fun build(): InitializerFactory {
        @Suppress("UNCHECKED_CAST")
        val values = initializers.values as Collection<ViewModelInitializer<*>>
        return InitializerFactory(*values.toTypedArray())
    }

    fun addCacheControl(value: String) {
        // The lowercased key replaces any earlier value with a one-element list.
        val key = "Cache-Control".lowercase()
        initializers[key] = arrayListOf(value)
    }
}
