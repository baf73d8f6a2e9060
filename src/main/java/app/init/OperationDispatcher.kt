/*
 * Acts as a two-argument function whose behaviour is fixed at construction by an integer opcode
 * and chosen in invoke by a single when. Most opcodes cast the first argument to J0.o_2, check
 * that the second is an Int without using it, and call one function with J0.b_2.A(...) and that
 * object, returning Unit. The other opcodes are small folds or comparisons over Calendar, Post,
 * String, Int and L5 values, and each returns a value computed from both arguments. Calls share no
 * state beyond the immutable opcode.
 */
package app.init

import app.post.ui.PostComponentsKt
import app.ui.game.GameUiKt
import app.ui.party.PartyScreens
import app.feed.PostCardKt
import app.actions.PostScreenKt
import app.avatar.AvatarKt
import com.vallazo.app.data.model.Post
import java.util.Calendar

/**
 * Each instance is one fixed function, so callers choose the branch only through the constructor;
 * an argument of the wrong type throws ClassCastException from the cast in that branch.
 */
internal class OperationDispatcher : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 20 have their own branch, and any other value falls to the else branch.
     */
    private val opcode: Int

    /**
     * The arity argument is accepted but not stored, so only opcode affects behaviour.
     */
    constructor(arity: Int, opcode: Int) {
        this.opcode = opcode
    }

    /**
     * The marker byte is ignored, so this behaves exactly like the two-Int constructor with the
     * same opcode.
     */
    constructor(opcode: Int, marker: Byte) {
        this.opcode = opcode
    }

    /**
     * Always selects branch 12, whatever arity is given, and reading u4.b_2.a_2 into a local
     * leaves the stored opcode unchanged.
     */
    constructor(arity: Int) {
        this.opcode = 12
        val content = u4.b_2.a_2
    }

    override fun invoke(
        state: Any?,
        signal: Any?,
    ): Any? {
        when (opcode) {
            0 -> {
                val composer = state as J0.o_2
                // The cast only confirms that the second argument is an Int; its value is not
                // used.
                signal as Int
                PartyScreens.AppScaffold(J0.b_2.A(1), composer)
                return Unit
            }

            1 -> {
                val composer = state as J0.o_2
                signal as Int
                GameUiKt.RoundsScreen(J0.b_2.A(1), composer)
                return Unit
            }

            2 -> {
                val composer = state as J0.o_2
                signal as Int
                PostScreenKt.divider(J0.b_2.A(1), composer)
                return Unit
            }

            3 -> {
                val composer = state as J0.o_2
                signal as Int
                AvatarKt.DefaultAvatar(J0.b_2.A(1), composer)
                return Unit
            }

            4 -> {
                val first = state as Calendar
                val second = signal as Calendar

                // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR, so this is true only when
                // both fall on the same calendar day, whatever the time. For example, 1 March
                // 10:00 and 1 March 23:59 give true, but the same day-of-year in different years
                // gives false.
                return !(
                    first[1] != second[1] ||
                        first[6] != second[6]
                )
            }

            5 -> {
                val composer = state as J0.o_2
                signal as Int
                PostCardKt.renderViewOnceNotice(J0.b_2.A(1), composer)
                return Unit
            }

            6 -> {
                // The Int first argument is cast but not used, so the result depends only on the
                // post.
                val i = state as Int
                val post = signal as Post
                // Falls back to the post's hash code as text when id is null, so the result is
                // never null.
                return post.id ?: post.hashCode().toString()
            }

            7 -> {
                val composer = state as J0.o_2
                signal as Int
                PartyScreens.GameLobbyScreen(J0.b_2.A(1), composer)
                return Unit
            }

            8 -> {
                val composer = state as J0.o_2
                signal as Int
                GameUiKt.GameHomeScreen(J0.b_2.A(1), composer)
                return Unit
            }

            9 -> {
                val composer = state as J0.o_2
                signal as Int
                z.c_2.h(J0.b_2.A(1), composer)
                return Unit
            }

            10 -> {
                val composer = state as J0.o_2
                signal as Int
                z.c_2.b(J0.b_2.A(1), composer)
                return Unit
            }

            11 -> {
                val composer = state as J0.o_2
                signal as Int
                PostComponentsKt.BrandTitle(J0.b_2.A(1), composer)
                return Unit
            }

            12 -> {
                val content = u4.b_2.a_2
                val composer = state as J0.o_2
                signal as Int
                // Unlike the other composer branches, this one passes J0.b_2.A(7) rather than
                // A(1).
                L4.c_2.d(
                    J0.b_2.A(7),
                    composer,
                )
                return Unit
            }

            13 -> {
                val acc = state as String
                val element = signal as L5.f_2
                // Joins elements with a comma and a space. Starting from "", folding a and then b
                // gives "a" and then "a, b"; the empty check keeps a leading separator out.
                if (acc.isEmpty()) return element.toString()
                return "$acc, $element"
            }

            14 -> {
                val acc = state as L5.h_2
                val element = signal as L5.f_2

                // Removes any entry with the element's key first, so the element replaces it
                // rather than appearing twice.
                val left = acc.minusKey(element.key)
                // When nothing else is left, the element alone is the result; this is an identity
                // check against L5.i.a, not equality.
                if (left === L5.i.a) return element

                // If an L5.d_2.a entry exists, it is pulled out and placed first in the outer
                // L5.b_2, instead of staying nested inside the rest.
                val interceptor = left[L5.d_2.a] as L5.e_2?
                return if (interceptor == null) {
                    L5.b_2(element, left)
                } else {
                    val withoutInterceptor = left.minusKey(L5.d_2.a)
                    // When only that entry remains, the pair is just it and the element; otherwise
                    // the element wraps the remainder one level down.
                    if (withoutInterceptor === L5.i.a) {
                        L5.b_2(interceptor, element)
                    } else {
                        L5.b_2(interceptor, L5.b_2(element, withoutInterceptor))
                    }
                }
            }

            15 -> {
                val hasDynamic = state as Boolean
                signal as L5.f_2
                // Returns the incoming flag unchanged; the element only has its type checked.
                return hasDynamic
            }

            16 -> {
                val acc = state as L5.h_2
                val element = signal as L5.f_2
                // Branches 16 and 17 are identical: each adds the element to the accumulated value
                // with plus.
                return acc.plus(element)
            }

            17 -> {
                val acc = state as L5.h_2
                val element = signal as L5.f_2
                return acc.plus(element)
            }

            18 -> {
                val count = state as Int
                signal as L5.f_2
                // Counts elements, so folding three elements from 0 yields 3.
                return count + 1
            }

            19 -> {
                val acc = state
                val element = signal as L5.f_2

                return when {
                    // Elements that are not g6.E0_2 leave the accumulator untouched.
                    element !is g6.E0_2 -> {
                        acc
                    }

                    else -> {
                        // A non-Int accumulator is treated as 1 and so becomes 2. An accumulator
                        // of 0 is replaced by the element itself, and any other count n becomes n
                        // + 1.
                        val count = acc as? Int ?: 1
                        if (count == 0) element else count + 1
                    }
                }
            }

            20 -> {
                val dispatcher = state as g6.E0_2?
                val element = signal as L5.f_2

                return when {
                    // Keeps the first g6.E0_2 found. Once the accumulator is non-null, later
                    // elements are ignored, and the result stays null while none has been seen.
                    dispatcher != null -> dispatcher
                    element is g6.E0_2 -> element
                    else -> null
                }
            }

            else -> {
                // Any opcode outside 0 to 20 returns the first argument cast to l6.v_2 and ignores
                // the second.
                val result = state as l6.v_2
                signal as L5.f_2
                return result
            }
        }
    }
}
