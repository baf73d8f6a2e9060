/*
 * Passes each received ForwardedValue unchanged to the target's b method.
 */
package app.system

internal class ActionForwarder(
    private val target: L0.e_2,
) : Function1<ForwardedValue, Unit> {
    override fun invoke(screenshot: ForwardedValue) {
        target.b(screenshot)
    }
}
