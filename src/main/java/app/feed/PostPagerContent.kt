package app.feed

import F0.d2_2
import F0.j2_2
import F0.k2_2
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post
import app.ui.party.PartyScreens
import app.camera.ui.CameraScreenKt
import app.session.UserSession
import app.theme.AppColors
import app.ui.post.TimeFormatter

class PostPagerContent(
    val posts: List<Post>,
    val pagerState: t0.e_2,
    val currentUserId: String,
    val onAction: (Any?) -> Unit,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // p1 is never read. p2 is the page index and p3 is the composer.
        val indexHolder = p2 as Number; val composer = p3 as J0.o_2

        val index = indexHolder.toInt()
        // The pager must never report more pages than posts.size, or this lookup throws
        // IndexOutOfBoundsException.
        val post: Post = posts[index]
        // Scrollable column holding the post media, caption, actions and footer.
        val modifier = o0.c_2.d(PartyScreens.verticalScroll(androidx.compose.foundation.layout.c_2.c, PartyScreens.rememberScrollState(composer), true))
        val alignment: V0.h_2 = V0.c_2.b0
        val columnMeasure = o0.s_2.a(o0.j_2.c, alignment, composer, 48)
        val constructor = composer.P
        val localMap = composer.m()
        val mod = V0.a.c(composer, modifier)
        val materialize = u1.i.b
        composer.Z()
        if (composer.O) composer.l(materialize) else composer.j0()
        J0.b_2.x(composer, u1.i.e, columnMeasure)
        J0.b_2.x(composer, u1.i.d, localMap)
        val setKeyHash = u1.i.f
        if (composer.O || composer.L() != constructor) androidx.fragment.app.s_2.q(constructor, composer, constructor, setKeyHash)
        J0.b_2.x(composer, u1.i.c, mod)

        val mediaModifier = o0.c_2.f(V0.o_2.b)
        // Top spacer with 66f padding above the media.
        o0.c_2.a(composer, androidx.compose.foundation.layout.a.m(mediaModifier, 0.0f, 66f, 0.0f, 0.0f, 13))

        // Order matters: isVideo wins over isMedialess, and any post that is neither shows as an
        // image.
        if (post.isVideo) {
            composer.W(959808691)
            // A post flagged isVideo must carry a videoURL, because the !! throws otherwise. The
            // second argument is true only when index equals pagerState.i().
            CameraScreenKt.VideoPlayer(post.videoURL!!, index == pagerState.i(), post.displayAspectRatio.toFloat(), composer, 0)
            composer.p(false)
        } else if (post.isMedialess) {
            composer.W(959816846)

            val currentUserId = currentUserId
            run {
                val mod = androidx.compose.foundation.layout.a.i(V0.o_2.b, 16f)
                val columnMeasure = o0.p_2.d(V0.c_2.a, false)
                val constructor = composer.P
                val localMap = composer.m()
                val mod2 = V0.a.c(composer, mod)
                composer.Z()
                if (composer.O) composer.l(materialize) else composer.j0()
                J0.b_2.x(composer, u1.i.e, columnMeasure)
                J0.b_2.x(composer, u1.i.d, localMap)
                val setKeyHash = u1.i.f
                if (composer.O || composer.L() != constructor) androidx.fragment.app.s_2.q(constructor, composer, constructor, setKeyHash)
                J0.b_2.x(composer, u1.i.c, mod2)

                composer.W(1849434622)
                // The no-op click lambda is created only when composer.L() returns J0.k_2.a, and
                // it is then handed to g0.
                var onCardClick = composer.L()
                if (onCardClick === J0.k_2.a) { onCardClick = {}; composer.g0(onCardClick) }
                composer.p(false)
                PostCardKt.PostCard(post, currentUserId, false, onCardClick as () -> Unit, null, composer, Post.`$stable` or 0xd80, 16)

                composer.p(true)
            }
            composer.p(false)
        } else {
            composer.W(959822409)
            CameraScreenKt.PostImage(post.imageURL, post.displayAspectRatio.toFloat(), composer, 0)
            composer.p(false)
        }
        var captionKey: Any? = post.caption
        // The caption is hidden when it is null, empty or whitespace-only, and always hidden for
        // medialess posts.
        captionKey = (captionKey as String?)?.takeIf { it.isNotBlank() && !post.isMedialess }
        composer.W(959828250)
        if (captionKey != null) d2_2.b(captionKey as String, androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.c_2.c(V0.o_2.b, 1.0f), 20f), c1.p_2.c, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(k2_2.a) as j2_2).j, composer, 432, 0, 65528)
        composer.p(false)
        val actionMod = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.c_2.c(V0.o_2.b, 1.0f), 16f, 6f)
        PartyScreens.PostActions(post, currentUserId, actionMod, onAction, composer, Post.`$stable` or 0x180)
        val app = TniteApp.container
        TimeFormatter.PostFooter(post, UserSession.get().currentUser.value, null, composer, Post.`$stable` or (AppUser.`$stable` shl 3))
        val timeMod = V0.a.a(V0.o_2.b, o0.c0_2(3, 1))
        o0.c_2.a(composer, androidx.compose.foundation.layout.a.m(timeMod, 0.0f, 0.0f, 0.0f, 40f, 7))

        composer.p(true)
        return Unit
    }
}
