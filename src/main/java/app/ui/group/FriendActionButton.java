/*
 * Composable content lambda that shows one friendship status control for the user id held in
 * query. An empty query, or one equal to currentUserId, produces no control. An id in the friends
 * set shows a "Friends" caption, an id in pendingRequests shows "Requested" with the
 * Filled.Schedule vector, and any other id shows an "Add" button whose click action is an
 * InviteAcceptAction built from user, query, scope, pendingRequests and navigator. Both vectors
 * are built on first use and kept in static fields, so later calls reuse them.
 */
package app.ui.group;

import B.B0_2;
import H5.Unit;
import J0.Composer;
import J0.MutableState;
import W5.Function0;
import W5.Function2;
import app.di.AppContainer;
import c1.SolidColor;
import com.vallazo.app.data.model.AppUser;
import g6.CoroutineScope;
import i1.ImageVector;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FriendActionButton implements Function2 {
    /**
     * Id of the user this control is about; it is compared with currentUserId and looked up in
     * both state sets.
     */
    public final String query;
    public final String currentUserId;
    public final AppUser user;
    public final CoroutineScope scope;
    public final AppContainer navigator;
    public final MutableState friends;
    public final MutableState pendingRequests;

    public FriendActionButton(String query, String currentUserId, AppUser user, CoroutineScope scope, AppContainer navigator, MutableState friends, MutableState pendingRequests) {
        this.query = query;
        this.currentUserId = currentUserId;
        this.user = user;
        this.scope = scope;
        this.navigator = navigator;
        this.friends = friends;
        this.pendingRequests = pendingRequests;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ImageVector eventIcon;
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Content is emitted unless the low two bits of changed equal 2 and composer.B() returns
        // true; in that case only composer.R() is called. For example, changed = 6 gives 6 & 3 =
        // 2, so the result then depends on composer.B(), while changed = 5 gives 1 and always
        // takes this branch.
        if ((changed & 3) != 2 || !composer.B()) {
            // The user's own id and an empty id get no control. The composer.W and
            // composer.p(false) calls still run here, because every branch of this method matches
            // each W call with a later p(false).
            if (this.query.length() == 0 || this.query.equals(this.currentUserId)) {
                composer.W(260770072);
                composer.p(false);
            } else {
                List<String> list = GroupScreenKt.vibeEmojis;
                Set<String> feedItems = (Set) friends.getValue();
                String comment = query;
                // friends is checked before pendingRequests, so an id present in both sets shows
                // the Friends caption.
                if (feedItems.contains(comment)) {
                    composer.W(260771774);
                    GroupScreenKt.IconCaption("Friends", Y5.a.v(), composer, 6);
                    composer.p(false);
                } else if (((Set) pendingRequests.getValue()).contains(comment)) {
                    composer.W(260774755);
                    // Filled.Schedule icon, built once and cached
                    ImageVector cachedIcon = m1.c_2.d;
                    // A null field means the vector has not been built yet: the first call builds
                    // it here and later calls take the else branch.
                    if (cachedIcon == null) {
                        i1.e_2 builder = new i1.e_2("Filled.Schedule", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultValue = i1.G_2.a;
                        SolidColor fill = new SolidColor(c1.p_2.b);
                        B0_2 pathBuilder = new B0_2(2);
                        pathBuilder.r(11.99f, 2.0f);
                        pathBuilder.i(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                        pathBuilder.t(4.47f, 10.0f, 9.99f, 10.0f);
                        pathBuilder.i(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f);
                        pathBuilder.s(17.52f, 2.0f, 11.99f, 2.0f);
                        pathBuilder.g();
                        pathBuilder.r(12.0f, 20.0f);
                        pathBuilder.j(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f);
                        pathBuilder.t(3.58f, -8.0f, 8.0f, -8.0f);
                        pathBuilder.t(8.0f, 3.58f, 8.0f, 8.0f);
                        pathBuilder.t(-3.58f, 8.0f, -8.0f, 8.0f);
                        pathBuilder.g();
                        // The outline path and the node list below are added to the same builder
                        // as two separate paths, each with its own SolidColor of c1.p_2.b.
                        i1.e_2.a(builder, pathBuilder.b, 0, fill);
                        SolidColor fill2 = new SolidColor(c1.p_2.b);
                        ArrayList nodes = new ArrayList(32);
                        nodes.add(new i1.n_2(12.5f, 7.0f));
                        nodes.add(new i1.l_2(11.0f));
                        nodes.add(new i1.z_2(6.0f));
                        nodes.add(new i1.u_2(5.25f, 3.15f));
                        nodes.add(new i1.u_2(0.75f, -1.23f));
                        nodes.add(new i1.u_2(-4.5f, -2.67f));
                        nodes.add(i1.j_2.c);
                        i1.e_2.a(builder, nodes, 0, fill2);
                        eventIcon = builder.b();
                        // Storing the result in the static field is what lets later calls skip the
                        // build; without this assignment every call would rebuild the vector.
                        m1.c_2.d = eventIcon;
                    } else {
                        eventIcon = cachedIcon;
                    }
                    GroupScreenKt.IconCaption("Requested", eventIcon, composer, 6);
                    composer.p(false);
                } else {
                    composer.W(260777805);
                    // Filled.PersonAdd icon, built once and cached
                    ImageVector vector = E.j_2.e;
                    // This is the same build-once pattern as for Filled.Schedule, with the vector
                    // kept in E.j_2.e.
                    if (vector == null) {
                        i1.e_2 builder = new i1.e_2("Filled.PersonAdd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultValue = i1.G_2.a;
                        SolidColor fill = new SolidColor(c1.p_2.b);
                        B0_2 pathBuilder = new B0_2(2);
                        pathBuilder.r(15.0f, 12.0f);
                        pathBuilder.j(2.21f, 0.0f, 4.0f, -1.79f, 4.0f, -4.0f);
                        pathBuilder.t(-1.79f, -4.0f, -4.0f, -4.0f);
                        pathBuilder.t(-4.0f, 1.79f, -4.0f, 4.0f);
                        pathBuilder.t(1.79f, 4.0f, 4.0f, 4.0f);
                        pathBuilder.g();
                        pathBuilder.r(6.0f, 10.0f);
                        pathBuilder.p(6.0f, 7.0f);
                        pathBuilder.p(4.0f, 7.0f);
                        pathBuilder.w(3.0f);
                        pathBuilder.p(1.0f, 10.0f);
                        pathBuilder.w(2.0f);
                        pathBuilder.o(3.0f);
                        pathBuilder.w(3.0f);
                        pathBuilder.o(2.0f);
                        pathBuilder.w(-3.0f);
                        pathBuilder.o(3.0f);
                        pathBuilder.w(-2.0f);
                        pathBuilder.p(6.0f, 10.0f);
                        pathBuilder.g();
                        pathBuilder.r(15.0f, 14.0f);
                        pathBuilder.j(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f);
                        pathBuilder.w(2.0f);
                        pathBuilder.o(16.0f);
                        pathBuilder.w(-2.0f);
                        pathBuilder.j(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f);
                        pathBuilder.g();
                        i1.e_2.a(builder, pathBuilder.b, 0, fill);
                        eventIcon = builder.b();
                        E.j_2.e = eventIcon;
                    } else {
                        eventIcon = vector;
                    }
                    composer.W(-1224400529);
                    AppUser target = user;
                    // The cached click action is rebuilt when any of the composer.i or composer.g
                    // calls on user, query, scope or navigator returns true; pendingRequests is
                    // not among the checked inputs. The non-short-circuit | operator makes every
                    // check call run even after an earlier one returns true.
                    boolean dirty = composer.i(target) | composer.g(comment) | composer.i(scope);
                    AppContainer container = navigator;
                    boolean result = dirty | composer.i(container);
                    Object section = composer.L();
                    // A stored value equal to J0.k_2.a also forces a new action, so the first pass
                    // builds one even when no check returned true; the new action is then handed
                    // to composer.g0.
                    if (result || section == J0.k_2.a) {
                        section = new InviteAcceptAction(target, comment, scope, pendingRequests, container);
                        composer.g0(section);
                    }
                    Function0 callback = (Function0) section;
                    composer.p(false);
                    // Clicking Add runs InviteAcceptAction in its variant 0 form. When user is
                    // non-null, that form writes a new set into pendingRequests, the state it was
                    // given.
                    GroupScreenKt.IconLabelButton("Add", eventIcon, callback, composer, 6);
                    composer.p(false);
                }
            }
        } else {
            composer.R();
        }
        return Unit.INSTANCE;
    }
}
