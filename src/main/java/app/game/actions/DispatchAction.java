/*
 * Packs several small UI callbacks into one class: a constructor stores a kind and three untyped
 * slots, and invoke casts the slots to the types that kind expects before acting. Several kinds
 * hand a new coroutine object and a scope to g6.D_2.z. Others set flags in state holders, add a
 * name to a player list, open a share chooser for a group invite, or copy a group's invite code to
 * the clipboard with any styled ranges attached as Base64 annotations. Every branch returns the
 * same H5.o_2.a value.
 */
package app.game.actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;

import app.core.AppContainer;
import app.firestore.listeners.DeckCard;
import app.home.AdvancePageCoroutine;
import app.home.ContextSetupCoroutine;
import app.home.OnboardingKt;
import app.ui.group.GroupScreenKt;

import com.vallazo.app.data.model.AppUser;
import com.vallazo.app.data.model.GameSession;
import com.vallazo.app.data.model.PartyGroup;

import java.util.ArrayList;
import java.util.List;

/** A UI callback whose behaviour is chosen by {@code kind}; the three slots hold that callback's arguments. */
public final class DispatchAction implements W5.a {
    /**
     * Values 0 to 7 pick a case in invoke; 8, set by the second constructor, and any other value
     * fall through to the onboarding branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Nothing is checked here; a slot whose type does not match what its kind casts it to only
     * throws ClassCastException once invoke runs.
     */
    public DispatchAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Parameters arrive in a different order from the fields, so the scope lands in first, the
     * state in second and the callback in third, which is the layout the default branch reads.
     */
    public DispatchAction(t0.G_2 second, W5.a third, g6.B_2 first) {
        this.kind = 8;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        H5.o_2 unit = H5.o_2.a;
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        switch (kind) {
            case 0:
                {
                    g6.B_2 scope = (g6.B_2) first;
                    GameSession session = (GameSession) second;
                    List list = (List) third;
                    // Hands g6.D_2.z the scope and a new SyncPlayersCoroutine holding the session
                    // and list; cases 2, 3 and 6 and the default branch use the same call shape
                    // with other coroutine objects.
                    g6.D_2.z(scope, null, new SyncPlayersCoroutine(session, list, null), 3);
                    return unit;
                }
            case 1:
                {
                    String text = (String) first;
                    T0.r_2 playerList = (T0.r_2) second;
                    DeckCard card = (DeckCard) third;
                    // An empty entry falls back to the card's text, so for text "" and a card
                    // reading "Dare" the candidate becomes "Dare".
                    if (text.length() == 0) {
                        text = card.text;
                    }
                    // The contains check stops this path from adding a name already in the list; a
                    // repeated entry is skipped without error.
                    if (!playerList.contains(text)) {
                        playerList.add(text);
                    }
                    return unit;
                }
            case 2:
                {
                    g6.B_2 scope = (g6.B_2) first;
                    GameSession session = (GameSession) second;
                    AppContainer container = (AppContainer) third;
                    g6.D_2.z(scope, null, new StartSessionCoroutine(session, container, null), 3);
                    return unit;
                }
            case 3:
                {
                    g6.B_2 scope = (g6.B_2) first;
                    GameSession session = (GameSession) second;
                    J0.X_2 state = (J0.X_2) third;
                    g6.D_2.z(scope, null, new SessionLoadingCoroutine(session, state, null), 3);
                    return unit;
                }
            case 4:
                {
                    Context context = (Context) first;
                    J0.X_2 visible = (J0.X_2) second;
                    PartyGroup group = (PartyGroup) third;
                    // The flag is set to false before the intent is built or the chooser is
                    // started.
                    GroupScreenKt.setBooleanState(visible, false);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT",
                            s.s_2.e("Join \"", group.getName(), "\" on Glimmerly \ud83c\udf78 ", group.getInviteURL()));
                    // Wrapping the send intent in createChooser with a null title makes the system
                    // show its app picker with the default heading.
                    context.startActivity(Intent.createChooser(intent, null));
                    return unit;
                }
            case 5:
                {
                    v1.h0_2 holder = (v1.h0_2) first;
                    PartyGroup group = (PartyGroup) second;
                    J0.X_2 visible = (J0.X_2) third;
                    List vibeEmojis = GroupScreenKt.vibeEmojis;
                    // visible is cleared before the copy, and the clipboard write below happens
                    // whether or not any styling is found.
                    visible.setValue(Boolean.FALSE);
                    String inviteCode = group.getInviteCode();
                    CharSequence sequence = inviteCode;
                    F1.g_2 annotated = new F1.g_2(inviteCode);
                    ClipboardManager clipboard = ((v1.i) holder).a;
                    // Used in place of annotated.c when that list is null, both for the emptiness
                    // test and for the loop below.
                    List fallbackSpans = I5.w_2.a;
                    ArrayList spans = annotated.c;
                    // Styled ranges are written into the clip as Base64 parcel annotations
                    if (!(spans == null ? fallbackSpans : spans).isEmpty()) {
                        SpannableString spannable = new SpannableString(sequence);
                        n0.a writer = new n0.a(1);
                        // This first Parcel is recycled at the top of the first loop pass, so each
                        // span begins with a freshly obtained Parcel.
                        writer.b = Parcel.obtain();
                        if (spans != null) {
                            fallbackSpans = spans;
                        }
                        // Each span gets its own annotation covering start to end, with the
                        // style's non-default or non-null fields written behind numeric tags 1 to
                        // 12.
                        int size = fallbackSpans.size();
                        for (int i = 0; i < size; i++) {
                            F1.e_2 span = (F1.e_2) fallbackSpans.get(i);
                            F1.C_2 style = (F1.C_2) span.a_2;
                            int start = span.b;
                            int end = span.c;
                            // Recycling and re-obtaining per span keeps one span's bytes out of
                            // the next span's Base64 payload.
                            writer.b.recycle();
                            writer.b = Parcel.obtain();
                            Q1.p_2 color = style.a;
                            long packedL = style.l;
                            long packedH = style.h;
                            long packedB = style.b;
                            long colorValue = color.b();
                            long defaultColor = c1.p_2.g;
                            // Tags are written only for fields that differ from their defaults or
                            // are non-null, so a span with every field at its default still gets
                            // an annotation, but with an empty payload.
                            if (!c1.p_2.c(colorValue, defaultColor)) {
                                writer.a((byte) 1);
                                long colorBits = style.a.b();
                                writer.b.writeLong(colorBits);
                            }
                            long defaultSpacing = R1.o_2.c;
                            // packedB and packedH are both compared with the same R1.o_2.c value
                            // and written through writer.c, under tags 2 and 7.
                            if (!R1.o_2.a(packedB, defaultSpacing)) {
                                writer.a((byte) 2);
                                writer.c(packedB);
                            }
                            J1.u_2 weight = style.c;
                            if (weight != null) {
                                writer.a((byte) 3);
                                int weightValue = weight.a_2;
                                writer.b.writeInt(weightValue);
                            }
                            J1.q_2 fontStyle = style.d;
                            if (fontStyle != null) {
                                int styleValue = fontStyle.a;
                                writer.a((byte) 4);
                                // Only a value of exactly 1 becomes byte 1; 0, 2 or any other
                                // value becomes byte 0.
                                writer.a(styleValue == 0 || styleValue != 1 ? (byte) 0 : (byte) 1);
                            }
                            J1.r_2 synthesis = style.e;
                            if (synthesis != null) {
                                int synthesisValue = synthesis.a;
                                writer.a((byte) 5);
                                int code;
                                // Trace of the mapping: 0 gives 0, 65535 gives 1, 1 gives 2, 2
                                // gives 3, and anything else gives 0.
                                if (synthesisValue != 0) {
                                    if (synthesisValue == 65535) {
                                        code = 1;
                                    } else if (synthesisValue == 1) {
                                        code = 2;
                                    } else if (synthesisValue == 2) {
                                        code = 3;
                                    } else {
                                        code = 0;
                                    }
                                } else {
                                    code = 0;
                                }
                                writer.a((byte) code);
                            }
                            String family = style.g;
                            if (family != null) {
                                writer.a((byte) 6);
                                writer.b.writeString(family);
                            }
                            if (!R1.o_2.a(packedH, defaultSpacing)) {
                                writer.a((byte) 7);
                                writer.c(packedH);
                            }
                            Q1.a shadow = style.i;
                            if (shadow != null) {
                                float shadowValue = shadow.a;
                                writer.a((byte) 8);
                                writer.b(shadowValue);
                            }
                            Q1.q_2 decoration = style.j;
                            if (decoration != null) {
                                writer.a((byte) 9);
                                writer.b(decoration.a);
                                writer.b(decoration.b);
                            }
                            // The tag 10 value is compared with c1.p_2.g, the same value the tag 1
                            // color check uses.
                            if (!c1.p_2.c(packedL, defaultColor)) {
                                writer.a((byte) 10);
                                writer.b.writeLong(packedL);
                            }
                            Q1.l_2 progression = style.m;
                            if (progression != null) {
                                writer.a((byte) 11);
                                int progressionValue = progression.a_2;
                                writer.b.writeInt(progressionValue);
                            }
                            c1.I_2 offset = style.n;
                            if (offset != null) {
                                writer.a((byte) 12);
                                long offsetColor = offset.a;
                                writer.b.writeLong(offsetColor);
                                long offsetPacked = offset.b;
                                // offset.b holds two floats in one long: the high 32 bits become
                                // the first float and the low 32 bits the second, by
                                // reinterpreting bits rather than converting, so
                                // 0x3F80000040000000 yields 1.0f then 2.0f.
                                writer.b(Float.intBitsToFloat((int) (offsetPacked >> 32)));
                                writer.b(Float.intBitsToFloat((int) (offsetPacked & 0xffffffffL)));
                                writer.b(offset.c);
                            }
                            // marshall copies the Parcel's bytes out and Base64 turns them into
                            // text, since an Annotation value must be a String.
                            String encoded = Base64.encodeToString(writer.b.marshall(), 0);
                            // The span's start and end from annotated.c bound the annotation;
                            // setSpan throws if they fall outside the invite code's length.
                            spannable.setSpan(new Annotation("androidx.compose.text.SpanStyle", encoded), start, end, 33);
                        }
                        // Only reached when there was at least one span; otherwise sequence stays
                        // the plain invite code string.
                        sequence = spannable;
                    }
                    // Both the plain and the styled forms go in as a plain-text clip; the label is
                    // fixed, and the styling travels only as annotations on the text.
                    clipboard.setPrimaryClip(ClipData.newPlainText("plain text", sequence));
                    return unit;
                }
            case 6:
                {
                    g6.B_2 scope = (g6.B_2) first;
                    J0.X_2 visible = (J0.X_2) second;
                    AppContainer container = (AppContainer) third;
                    // The flag is cleared before the ContextSetupCoroutine is created and handed
                    // to g6.D_2.z.
                    visible.setValue(Boolean.FALSE);
                    g6.D_2.z(scope, null, new ContextSetupCoroutine(container, null), 3);
                    return unit;
                }
            case 7:
                {
                    AppUser user = (AppUser) first;
                    J0.X_2 postable = (J0.X_2) second;
                    J0.X_2 other = (J0.X_2) third;
                    // A null user goes to the other flag just like one who cannot post; neither
                    // flag is ever set back to false here.
                    if (user != null && user.getCanPost()) {
                        postable.setValue(Boolean.TRUE);
                    } else {
                        other.setValue(Boolean.TRUE);
                    }
                    return unit;
                }
            default:
                {
                    t0.G_2 state = (t0.G_2) second;
                    W5.a onSuccess = (W5.a) third;
                    g6.B_2 scope = (g6.B_2) first;
                    // On the last onboarding page run the callback, otherwise move to the next page
                    if (state.i() == I5.o_2.W(OnboardingKt.FEATURES)) {
                        // onSuccess runs synchronously on the caller's thread, while the page
                        // advance is only handed to g6.D_2.z.
                        onSuccess.invoke();
                    } else {
                        g6.D_2.z(scope, null, new AdvancePageCoroutine(state, null), 3);
                    }
                    return unit;
                }
        }
    }
}
