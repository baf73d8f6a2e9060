/*
 * Turns one input into a key, label or value, with the constructor's branch number choosing the
 * rule. Each branch casts the untyped input to the type it expects, so a wrong type fails at the
 * cast. Most branches derive identity keys from model objects, falling back to another field or
 * the hash code when the id is null. Several branches ignore the input and return a fixed computed
 * value, and every branch number not listed falls to the friend-request rule.
 */
package app.actions

import app.camera.ui.friendRequestKey
import app.camera.ui.groupInviteKey
import app.feed.PersonRow
import com.vallazo.app.data.model.AppNotification
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.GroupInvite
import com.vallazo.app.data.model.InviteCode
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import I5.D_2
import m.c_2
import r0.d_2
import r0.u_2

class KeySelector(val branch: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (branch) {
            0 -> {
                // Takes the first capture group in lower case, so a match whose group 1 is "Tag"
                // yields "tag".
                val match = input as MatchResult
                return match.groupValues[1].lowercase()
            }
            1 -> {
                val match = input as MatchResult
                return match.groupValues[1]
            }
            2 -> {
                // Yields a Boolean rather than a key: "hi" gives false and "hey" gives true.
                val message = input as String
                return message.length >= 3
            }
            3 -> {
                val post = input as Post
                // Without an id the hash code stands in as the key, so the key still exists but
                // follows the post's hashCode.
                return post.id ?: post.hashCode().toString()
            }
            4 -> {
                // Only the cast is done, so a non-String input fails and any String gives Unit.
                input as String
                return Unit
            }
            5 -> {
                // The second element must be a CharSequence, or the cast fails.
                val commentWithUser = input as Pair<*, *>
                return commentWithUser.second as CharSequence
            }
            6 -> {
                input as String
                return Unit
            }
            7 -> {
                // The input is not read here or in the other branches built the same way.
                return d_2(c_2.b(6))
            }
            8 -> {
                return d_2(c_2.b(6))
            }
            9 -> {
                val row = input as PersonRow
                return row.userId
            }
            10 -> {
                return d_2(c_2.b(u_2.b))
            }
            11 -> {
                // Destructuring takes only the first element of the pair.
                val (safeGroup) = input as Pair<*, *>
                return safeGroup
            }
            12 -> {
                return d_2(c_2.b(u_2.b))
            }
            13 -> {
                return d_2(c_2.b(u_2.b))
            }
            14 -> {
                return d_2(c_2.b(u_2.b))
            }
            15 -> {
                val (request) = input as Pair<*, *>
                return request
            }
            16 -> {
                val member = input as AppUser
                // The prefix keeps member keys apart from other keys in the same list, and the
                // display name is used when the id is null.
                return "member-${member.id ?: member.displayName}"
            }
            17 -> {
                val request = input as AppUser
                return "friend-${request.id}"
            }
            18 -> {
                val group = input as PartyGroup
                // The invite code is the key when the group has no id.
                return group.id ?: group.inviteCode
            }
            19 -> {
                val it = input as InviteCode
                return it.code
            }
            20 -> {
                val it = input as AppUser
                return it.id ?: it.displayName
            }
            21 -> {
                val text = input as String
                return text
            }
            22 -> {
                val text = input as String
                return D_2.O(text)
            }
            23 -> {
                return d_2(c_2.b(u_2.b))
            }
            24 -> {
                return d_2(c_2.b(u_2.b))
            }
            25 -> {
                val post = input as Post
                return post.id ?: ""
            }
            26 -> {
                val notification = input as AppNotification
                return notification.id ?: notification.hashCode().toString()
            }
            27 -> {
                val it = input as AppUser
                return it.id ?: it.displayName
            }
            28 -> {
                val invite = input as GroupInvite
                return "invite-${groupInviteKey(invite)}"
            }
            else -> {
                val request = input as FriendRequest
                return "request-${friendRequestKey(request)}"
            }
        }
    }
}
