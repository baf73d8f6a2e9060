package app.invite

import app.feed.DeferredActionLambda
import app.feed.StateUpdateCallback
import app.home.ButtonLambdas
import app.home.SessionAction
import app.ui.group.AccountSurfaceContent
import app.components.AvatarKt
import app.theme.AppColors
import app.data.AppContainer
import com.vallazo.app.data.model.AppUser
import kotlinx.coroutines.CoroutineScope

/**
 * The field names do not match every case. For case 0, target holds the optional text, dependency
 * holds the callback and flagState holds the String passed to TextInput. For case 2, target is the
 * CoroutineScope and dependency is the AppContainer. Only textState means the same in every case.
 */
class DeactivatedScreenContent(private val caseIndex: Int, private val textState: J0.X_2<String?>, private val target: Any?, private val dependency: Any?, private val flagState: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * This builds case 1. user goes to target, the first Boolean state goes to dependency, and
     * extra goes to the flagState field.
     */
    constructor(textState: J0.X_2<String?>, user: AppUser, flagState: J0.X_2<Boolean>, extra: J0.X_2<Boolean>) : this(1, textState, user, flagState, extra)
    constructor(scope: CoroutineScope, container: AppContainer, textState: J0.X_2<String?>, flagState: J0.X_2<Boolean>) : this(2, textState, scope, container, flagState)
    constructor(text: String?, callback: Function1<String, Unit>, dependency: String, textState: J0.X_2<String?>) : this(0, textState, text, callback, dependency)

    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (caseIndex) {
                0 -> {
                        val composer = o1 as J0.o_2
                        if ((((o2 as Number).toInt()) and 3) == 2 && composer.B()) {
                            composer.R()
                        } else {
                            val text = target as String?
                            val callback = dependency as Function1<String, Unit>
                            val dep = flagState as String
                            val t1 = o0.s_2.a(o0.j_2.c, V0.c_2.a0, composer, 0)
                            val i1 = composer.P
                            val j0 = composer.m()
                            val b = V0.o_2.b
                            val r = V0.a.c(composer, b)
                            val b1 = u1.i.b
                            composer.Z()
                            if (composer.O) {
                                composer.l(b1)
                            } else {
                                composer.j0()
                            }
                            J0.b_2.x(composer, u1.i.e, t1)
                            J0.b_2.x(composer, u1.i.d, j0)
                            val f = u1.i.f
                            if (composer.O || composer.L() != i1) {
                                androidx.fragment.app.s_2.q(i1, composer, i1, f)
                            }
                            J0.b_2.x(composer, u1.i.c, r)
                            composer.W(-1892497646)
                            // The text is drawn only when it is non-null. The p(false) below sits
                            // outside the if, so the W above is closed either way.
                            if (text != null) {
                                val k = F0.k2_2.a
                                val l = (composer.k(k) as F0.j2_2).l
                                F0.d2_2.b(text, androidx.compose.foundation.layout.a.m(b, 0.0F, 0.0F, 0.0F, 8f, 7), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, l, composer, 48, 0, 65532)
                            }
                            composer.p(false)
                            val textState = this.textState
                            val value = textState.value as String?
                            composer.W(-1633490746)
                            val g = composer.g(callback)
                            var o3 = composer.L()
                            // The StateUpdateCallback is rebuilt only when composer.g(callback)
                            // reports true or the slot holds J0.k_2.a. textState is captured at
                            // that time.
                            if (g || o3 == J0.k_2.a) {
                                val function = StateUpdateCallback(callback, textState, 1)
                                composer.g0(function)
                                o3 = function
                            }
                            val cb = o3 as Function1<String, Unit>
                            composer.p(false)
                            // value is read from textState on every pass, while cb comes from the
                            // cache.
                            AvatarKt.TextInput(value, cb, dep, null, null, false, null, null, false, composer, 0, 504)
                            composer.p(true)
                        }
                        return Unit
                    }
                1 -> {
                        val composer = o1 as J0.o_2
                        if ((((o2 as Number).toInt()) and 3) == 2 && composer.B()) {
                            composer.R()
                        } else {
                            val b = c1.p_2.b(0.92f, AppColors.background)
                            val user = target as AppUser?
                            val d1 = dependency as J0.X_2<Boolean>
                            val e = flagState as J0.X_2<String?>
                            val b1 = textState
                            val lambda = AccountSurfaceContent(b1, user, d1, e)

                            F0.f1_2.a(null, b, 0L, 0.0F, null, R0.j_2.d(-2079948633, lambda, composer), composer, 196608)
                        }
                        return Unit
                    }
                else -> {
                    val composer = o1 as J0.o_2
                    if ((((o2 as Number).toInt()) and 3) == 2 && composer.B()) {
                        composer.R()
                    } else {
                        val r = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.c_2.c, 24f)
                        val b0 = V0.c_2.b0
                        val d1 = o0.j_2.d
                        val c = target as CoroutineScope
                        val d2 = dependency as AppContainer
                        val e1 = flagState as J0.X_2<Boolean>
                        val t1 = o0.s_2.a(d1, b0, composer, 54)
                        val i1 = composer.P
                        val j0 = composer.m()
                        val r1 = V0.a.c(composer, r)
                        val b = u1.i.b
                        composer.Z()
                        if (composer.O) {
                            composer.l(b)
                        } else {
                            composer.j0()
                        }
                        J0.b_2.x(composer, u1.i.e, t1)
                        J0.b_2.x(composer, u1.i.d, j0)
                        val f = u1.i.f
                        if (composer.O || composer.L() != i1) {
                            androidx.fragment.app.s_2.q(i1, composer, i1, f)
                        }
                        J0.b_2.x(composer, u1.i.c, r1)

                        F0.d2_2.b("\uD83E\uDEE5", null, 0L, D.r_2.y(56), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131062)

                        val y = D.r_2.y(24)
                        val u = J1.u_2.V
                        F0.d2_2.b("This account is deactivated", null, AppColors.textPrimary, y, u, null, 0L, Q1.k_2(3), 0L, 0, false, 0, 0, null, composer, 199686, 0, 130514)


                        val a1 = F0.k2_2.a
                        val k = (composer.k(a1) as F0.j2_2).k
                        val e = AppColors.textSecondary
                        F0.d2_2.b("It will be permanently deleted after the 30-day grace period — restore it now to keep everything.", androidx.compose.foundation.layout.a.k(V0.o_2.b, 0.0F, 12f, 1), e, 0L, null, null, 0L, Q1.k_2(3), 0L, 0, false, 0, 0, k, composer, 48, 0, 65016)
                        val b1 = textState
                        val value = b1.value as String?
                        composer.W(1245075826)
                        // The message in textState is drawn in the accent colour only when it is
                        // non-null. The W/p(false) pair around it stays balanced either way.
                        if (value != null) {
                            F0.d2_2.b(value, null, AppColors.accent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(a1) as F0.j2_2).l, composer, 0, 0, 65530)
                        }
                        composer.p(false)
                        // s and z1 both come from e1, so the label reads "Restoring…" exactly when
                        // z1 is false.
                        val s = if (e1.value as Boolean) "Restoring…" else "Restore my account"
                        val z1 = !(e1.value as Boolean)
                        composer.W(-1224400529)
                        // `or` evaluates both sides, so composer.i runs for c and for d2 on every
                        // pass, even when the first already returned true. Only c and d2 key the
                        // cache, and e1 and b1 are captured when DeferredActionLambda is built.
                        val z2 = composer.i(c) or composer.i(d2)
                        var o3 = composer.L()
                        val a1x = J0.k_2.a
                        if (z2 || o3 == a1x) {
                            val function = DeferredActionLambda(c, d2, e1, b1)
                            composer.g0(function)
                            o3 = function
                        }
                        val a3 = o3 as () -> Unit
                        composer.p(false)
                        AvatarKt.PrimaryButton(s, null, z1, false, a3, composer, 0, 10)

                        // This action has its own W/p(false) pair and is keyed on d2 alone. The 0
                        // passed to SessionAction sets it apart from the 1 and 2 used in the setup
                        // error screen.
                        composer.W(5004770)
                        val i2 = composer.i(d2)
                        var o4 = composer.L()
                        if (i2 || o4 == a1x) {
                            o4 = SessionAction(d2, 0)
                            composer.g0(o4)
                        }
                        val a2 = o4 as () -> Unit
                        composer.p(false)
                        F0.n1_2.e(a2, null, false, null, null, null, ButtonLambdas.deactivatedButtonContent, composer, 805306368)
                        composer.p(true)
                    }
                    return Unit
                }
            }
    }
}
