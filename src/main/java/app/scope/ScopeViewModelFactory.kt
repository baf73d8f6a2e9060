/*
 * Gives the lifecycle library a factory that ignores the creation extras and passes the requested
 * class, converted to a Java class, to createScopedViewModel.
 */
package app.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.common.createScopedViewModel
import kotlin.reflect.KClass

// [ViewModelProvider.Factory] that leaves view model construction to [createScopedViewModel].
object ScopeViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return createScopedViewModel(modelClass.java)
    }
}
