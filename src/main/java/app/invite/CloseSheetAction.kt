package app.invite

import app.di.AppContainer
import app.home.signOutCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Leaves a gate screen: kind 1 signs out (clearing this device's push token first). */
class CloseSheetAction(private val scope: CoroutineScope, private val container: AppContainer, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch { signOutCoroutine(container) }
    }
}
