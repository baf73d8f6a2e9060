package app.init

import B.B0_2
import F0.d2_2
import F0.j2_2
import F0.k2_2
import F0.n1_2
import F1.C_2
import J0.X_2
import J0.o_2
import J1.u_2
import W5.f_2
import android.content.Context
import app.components.AuthWidgets
import app.core.AppContainer
import app.theme.AppColors
import app.theme.AppFonts
import c1.M_2
import g6.B_2
import i1.G_2
import x0.V_2

class AuthScreenContent(
    val nameState: X_2,
    val emailState: X_2,
    val passwordState: X_2,
    val errorState: X_2,
    val scope: B_2,
    val loadingState: X_2,
    val isSignUp: X_2,
    val viewModel: AppContainer,
    val context: Context,
) : f_2 {
    override fun a(p1: Any?, p2: Any?, p3: Any?): Any {
        val sender = p1 as androidx.compose.foundation.layout.b_2
        val receiver = p2 as o_2
        val changed = (p3 as Number).toInt()
        // Same gate as the toggle text: the column is emitted unless bits 1 and 16 of changed read
        // exactly 16 and B() is true.
        if ((changed and 17) != 16 || !receiver.B()) {
            val scrollModifier = o0.c_2.d(m1.c_2.P(androidx.compose.foundation.layout.c_2.c, m1.c_2.N(receiver), true))
            val outerPadding = 24f
            val paddedModifier = androidx.compose.foundation.layout.a.i(scrollModifier, outerPadding)
            val centerHorizontally = V0.c_2.b0
            // 14 is also the error banner's horizontal padding, and headerBottomPadding is its
            // vertical padding. Changing either value moves both places.
            val spacing = 14f
            val columnPolicy = o0.s_2.a(o0.j_2.g(spacing), centerHorizontally, receiver, 54)
            val columnKey = receiver.P
            val columnLocals = receiver.m()
            val columnModifier = V0.a.c(receiver, paddedModifier)
            // Emit the outer column node
            val factory = u1.i.b
            receiver.Z()
            if (receiver.O) {
                receiver.l(factory)
            } else {
                receiver.j0()
            }
            val setMeasurePolicy = u1.i.e
            J0.b_2.x(receiver, setMeasurePolicy, columnPolicy)
            val setLocals = u1.i.d
            J0.b_2.x(receiver, setLocals, columnLocals)
            val setCompositeKey = u1.i.f
            if (receiver.O || receiver.L() != columnKey) {
                androidx.fragment.app.s_2.q(columnKey, receiver, columnKey, setCompositeKey)
            }
            val setModifier = u1.i.c
            J0.b_2.x(receiver, setModifier, columnModifier)
            val baseModifier = V0.o_2.b
            val headerBottomPadding = 10f
            // A top gap of 56 and a bottom gap of 10 set the title block apart from the form below
            // it.
            val headerPadding = androidx.compose.foundation.layout.a.m(baseModifier, 0f, 56f, 0f, headerBottomPadding, 5)
            val headerPolicy = o0.s_2.a(o0.j_2.c, centerHorizontally, receiver, 48)
            val headerKey = receiver.P
            val headerLocals = receiver.m()
            val headerModifier = V0.a.c(receiver, headerPadding)
            // Emit the header column node
            receiver.Z()
            if (receiver.O) {
                receiver.l(factory)
            } else {
                receiver.j0()
            }
            J0.b_2.x(receiver, setMeasurePolicy, headerPolicy)
            J0.b_2.x(receiver, setLocals, headerLocals)
            if (receiver.O || receiver.L() != headerKey) {
                androidx.fragment.app.s_2.q(headerKey, receiver, headerKey, setCompositeKey)
            }
            J0.b_2.x(receiver, setModifier, headerModifier)
            val titleFont = AppFonts.display
            val titleSize = D.r_2.y(72)
            val white = c1.p_2.c
            d2_2.b("palzo", null, white, titleSize, null, titleFont, 0L, null, 0L, 0, false, 0, 0, null, receiver, 1576326, 0, 130994)
            // Subtitle, button text and toggle text all read isSignUp, so one toggle switches the
            // wording of the whole screen.
            val subtitle = if (isSignUp.getValue() as Boolean) "Join the party" else "Welcome back"
            val typography = k2_2.a
            val subtitleStyle = (receiver.k(typography) as j2_2).h
            d2_2.b(subtitle, null, c1.p_2.b(0.85f, white), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, receiver, 384, 0, 65530)
            receiver.p(true)
            receiver.W(-443213115)
            val signingUp = isSignUp.getValue() as Boolean
            val empty = J0.k_2.a
            // The name field exists only in sign-up mode; the email and password fields are always
            // shown.
            if (signingUp) {
                val name = nameState.getValue() as String
                receiver.W(5004770)
                val nameChanged = receiver.g(nameState)
                var onNameChange = receiver.L()
                // Rebuilt on the first pass or when nameState changes, so the callback always
                // writes to the current state object.
                if (nameChanged || onNameChange === empty) {
                    onNameChange = StateUpdater(nameState, 0)
                    receiver.g0(onNameChange)
                }
                receiver.p(false)
                AuthWidgets.authTextField(name, onNameChange as W5.c_2, "Name", null, L2.e_2.A(), false, null, null, false, receiver, 384, 488)
            }
            receiver.p(false)
            val email = emailState.getValue() as String
            receiver.W(5004770)
            val emailChanged = receiver.g(emailState)
            var onEmailChange = receiver.L()
            if (emailChanged || onEmailChange === empty) {
                onEmailChange = StateUpdater(emailState, 1)
                receiver.g0(onEmailChange)
            }
            receiver.p(false)
            // Build and cache the Filled.Email icon on first use
            var emailIcon = z.c_2.c
            // Built once and stored in a static field; every later composition reuses the same
            // vector instead of rebuilding the path.
            if (emailIcon == null) {
                val iconBuilder = i1.e_2("Filled.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = G_2.a
                val fill = M_2(c1.p_2.b)
                val path = B0_2(2)
                path.r(20.0f, 4.0f)
                path.p(4.0f, 4.0f)
                path.j(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                path.p(2.0f, 18.0f)
                path.j(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.o(16.0f)
                path.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.p(22.0f, 6.0f)
                path.j(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.g()
                path.r(20.0f, 8.0f)
                path.q(-8.0f, 5.0f)
                path.q(-8.0f, -5.0f)
                path.p(4.0f, 6.0f)
                path.q(8.0f, 5.0f)
                path.q(8.0f, -5.0f)
                path.w(2.0f)
                path.g()
                i1.e_2.a(iconBuilder, path.b, 0, fill)
                emailIcon = iconBuilder.b()
                z.c_2.c = emailIcon
            }
            AuthWidgets.authTextField(email, onEmailChange as W5.c_2, "Email", null, emailIcon, false, V_2(6, 123), null, false, receiver, 1573248, 424)
            val password = passwordState.getValue() as String
            receiver.W(5004770)
            val passwordChanged = receiver.g(passwordState)
            var onPasswordChange = receiver.L()
            if (passwordChanged || onPasswordChange === empty) {
                onPasswordChange = StateUpdater(passwordState, 2)
                receiver.g0(onPasswordChange)
            }
            receiver.p(false)
            // Build and cache the Filled.Lock icon on first use
            var lockIcon = m1.c_2.c
            // Same one-time build as the email icon, cached in its own static field.
            if (lockIcon == null) {
                val iconBuilder = i1.e_2("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = G_2.a
                val fill = M_2(c1.p_2.b)
                val path = B0_2(2)
                path.r(18.0f, 8.0f)
                path.o(-1.0f)
                path.p(17.0f, 6.0f)
                path.j(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                path.s(7.0f, 3.24f, 7.0f, 6.0f)
                path.w(2.0f)
                path.p(6.0f, 8.0f)
                path.j(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.w(10.0f)
                path.j(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.o(12.0f)
                path.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.p(20.0f, 10.0f)
                path.j(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.g()
                path.r(12.0f, 17.0f)
                path.j(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                path.t(0.9f, -2.0f, 2.0f, -2.0f)
                path.t(2.0f, 0.9f, 2.0f, 2.0f)
                path.t(-0.9f, 2.0f, -2.0f, 2.0f)
                path.g()
                path.r(15.1f, 8.0f)
                path.p(8.9f, 8.0f)
                path.p(8.9f, 6.0f)
                path.j(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                path.j(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                path.w(2.0f)
                path.g()
                i1.e_2.a(iconBuilder, path.b, 0, fill)
                lockIcon = iconBuilder.b()
                m1.c_2.c = lockIcon
            }
            AuthWidgets.authTextField(password, onPasswordChange as W5.c_2, "Password", null, lockIcon, true, V_2(7, 123), null, false, receiver, 1769856, 392)
            val error = errorState.getValue() as String?
            receiver.W(-443189847)
            // Only a non-null error shows the banner; it reuses the header and column spacing
            // values for its padding.
            if (error != null) {
                val errorStyle = (receiver.k(typography) as j2_2).l
                d2_2.b(
                    error,
                    androidx.compose.foundation.layout.a.j(
                        androidx.compose.foundation.a.b(
                            E.j_2.g(androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f), w0.e_2.b(12)),
                            c1.p_2.b(0.45f, c1.p_2.b),
                            c1.l_2.a
                        ),
                        spacing,
                        headerBottomPadding
                    ),
                    white, 0L, null, null, 0L, Q1.k_2(3), 0L, 0, false, 0, 0, errorStyle, receiver, 384, 0, 65016
                )
            }
            receiver.p(false)
            val buttonText = if (isSignUp.getValue() as Boolean) "Create account" else "Sign in"
            // Submit is disabled while loading, and the action clears loading in a finally, so the
            // button comes back after both success and failure.
            val submitEnabled = !(loadingState.getValue() as Boolean)
            receiver.W(-1224400529)
            // This list must cover every value AuthScreenContent2 captures. Leaving one out would
            // keep a callback that holds stale state or an old scope.
            val submitChanged = receiver.g(errorState) or receiver.g(emailState) or receiver.g(passwordState) or
                receiver.i(scope) or receiver.g(loadingState) or receiver.g(isSignUp) or
                receiver.i(viewModel) or receiver.g(nameState)
            var onSubmit = receiver.L()
            if (submitChanged || onSubmit === empty) {
                onSubmit = AuthScreenContent2(scope, errorState, emailState, passwordState, viewModel, loadingState, isSignUp, nameState)
                receiver.g0(onSubmit)
            }
            receiver.p(false)
            AuthWidgets.primaryButton(buttonText, null, submitEnabled, false, onSubmit as W5.a, receiver, 0, 10)
            receiver.W(-1633490746)
            // The keys match the two states UiToggleAction captures; index 0 is a constant and
            // needs no key.
            val toggleChanged = receiver.g(isSignUp) or receiver.g(errorState)
            var onToggle = receiver.L()
            if (toggleChanged || onToggle === empty) {
                onToggle = UiToggleAction(isSignUp, errorState, 0)
                receiver.g0(onToggle)
            }
            receiver.p(false)
            n1_2.e(onToggle as W5.a, null, false, null, null, null, R0.j_2.d(-20296286, AuthToggleContent(isSignUp, 0), receiver), receiver, 805306368)
            AuthWidgets.authDivider(null, receiver, 6)
            // Shares the loading flag with submit, so both buttons disable and re-enable together.
            val googleEnabled = !(loadingState.getValue() as Boolean)
            receiver.W(-1224400529)
            // The keys mirror the values DeferredActionRunner captures, including the Context, so
            // a new context yields a new callback.
            val googleChanged = receiver.g(errorState) or receiver.i(scope) or receiver.g(loadingState) or
                receiver.i(viewModel) or receiver.i(context)
            var onGoogle = receiver.L()
            if (googleChanged || onGoogle === empty) {
                onGoogle = DeferredActionRunner(scope, errorState, viewModel, context, loadingState, 0)
                receiver.g0(onGoogle)
            }
            receiver.p(false)
            AuthWidgets.googleSignInButton(0, receiver, null, onGoogle as W5.a, googleEnabled)
            // Legal notice with links to the terms and privacy pages
            val legal = F1.d_2()
            // Every d() or e() result is passed to c() in a finally, so each pairing holds even if
            // b() throws. Keep this nesting when adding text.
            legal.b("By continuing, you agree to palzo's ")
            val termsLink = legal.d(F1.m_2("https://palzo.example/terms", null, 6))
            val linkColor: Long
            try {
                // linkColor is set here and reused for the privacy link. It is always assigned
                // before that use, because a throw here skips the rest.
                linkColor = AppColors.accent
                val termsStyle = legal.e(C_2(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                try {
                    legal.b("Terms of Use")
                } finally {
                    legal.c(termsStyle)
                }
            } finally {
                legal.c(termsLink)
            }
            legal.b(" and ")
            val privacyLink = legal.d(F1.m_2("https://palzo.example/privacy", null, 6))
            try {
                val privacyStyle = legal.e(C_2(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534))
                try {
                    legal.b("Privacy Policy")
                } finally {
                    legal.c(privacyStyle)
                }
            } finally {
                legal.c(privacyLink)
            }
            legal.b(". palzo has ")
            val boldStyle = legal.e(C_2(0L, 0L, u_2.V, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531))
            try {
                legal.b("zero tolerance")
            } finally {
                legal.c(boldStyle)
            }
            legal.b(" for objectionable content or abusive users.")
            val legalText = legal.f()
            val legalStyle = (receiver.k(typography) as j2_2).l
            val legalColor = AppColors.secondaryText
            // outerPadding doubles as this text's bottom padding, so changing it also changes the
            // gap at the end of the scroll.
            d2_2.c(
                legalText, androidx.compose.foundation.layout.a.m(baseModifier, 0f, 4f, 0f, outerPadding, 5), legalColor, 0L, 0L, Q1.k_2(3), 0L,
                0, false, 0, 0, null, null, legalStyle, receiver, 432, 130552
            )
            receiver.p(true)
            // Takes the same loading flag that disables both buttons.
            AuthWidgets.loadingOverlay(0, receiver, loadingState.getValue() as Boolean)
        } else {
            receiver.R()
        }
        return H5.o_2.a
    }
}
