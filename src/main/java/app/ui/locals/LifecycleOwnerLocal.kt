/*
 * Supplies the lifecycle-owner composition local, trying the Compose UI accessor by reflection and
 * otherwise creating a local of its own.
 */
package app.ui.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner
import app.init.ProviderFactory

@Suppress("UNCHECKED_CAST")
val defaultLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
    try {
        // A null class loader throws here, and that is caught below like any lookup failure.
        val loader = LifecycleOwner::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        val localLifecycleOwnerMethod = loader.getMethod("getLocalLifecycleOwner")
        // A deprecated accessor is not used; the fallback below takes over.
        if (localLifecycleOwnerMethod.annotations.any { it is Deprecated }) {
            null
        } else {
            // A result of another type becomes null through the safe cast and leads to the
            // fallback.
            localLifecycleOwnerMethod.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        }
    } catch (_: Throwable) {
        null
    } ?: staticCompositionLocalOf(ProviderFactory(8))
