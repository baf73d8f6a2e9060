/*
 * Converts Firestore snapshot callbacks into values sent to a coroutine channel, and an integer
 * kind chooses how each snapshot is converted. Callers pass their callbackFlow producer scope and
 * register the dispatcher as a query or document listener. The kind must match the snapshot type
 * that listener delivers, because the value is cast unchecked. Every branch closes the channel on
 * error. Items are sent with trySend, and its result is ignored, so a send refused by a full or
 * closed channel is silently dropped.
 */
package app.firestore.listeners

import com.vallazo.app.data.model.AppNotification
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Comment
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.Reaction
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.channels.ProducerScope

/**
 * Forwards Firestore snapshots into [sink], converted according to [eventKind];
 * listener errors close the channel.
 */
class SnapshotDispatcher(
    val sink: ProducerScope<Any?>,
    val eventKind: Int
) : EventListener<Any> {

    /**
     * Each branch checks the error before the value, so a callback that carries both closes the
     * flow without emitting anything.
     */
    override fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        // Kinds 4 and 8 expect a DocumentSnapshot and every other kind expects a QuerySnapshot, so
        // a kind that does not match its listener fails the cast with a ClassCastException.
        when (eventKind) {
            0 -> {
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    snap != null -> sink.trySend(snap.documents)
                }
            }
            1 -> {
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    // Example: blocked documents "a" and "b" give setOf("a", "b"), and an empty
                    // subcollection gives an empty set.
                    snap != null -> sink.trySend(snap.documents.map { it.id }.toSet())
                }
            }
            2 -> {
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    // Documents that fail to map to GameAnswer are skipped instead of failing the
                    // whole batch, so the list can be shorter than the snapshot.
                    snap != null -> sink.trySend(snap.documents.mapNotNull { runCatching { it.toObject(GameAnswer::class.java) }.getOrNull() })
                }
            }
            3 -> {
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    snap != null -> sink.trySend(snap.documents.mapNotNull { runCatching { it.toObject(GameDare::class.java) }.getOrNull() })
                }
            }
            4 -> {
                val snap = value as DocumentSnapshot?
                when {
                    error != null -> sink.close(error)
                    // A missing document sends null, and so does an existing document that fails
                    // to map, so collectors cannot tell the two cases apart.
                    snap != null -> if (!snap.exists()) sink.trySend(null) else sink.trySend(runCatching { snap.toObject(GameSession::class.java) }.getOrNull())
                }
            }
            5 -> {
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    snap != null -> sink.trySend(snap.documents.mapNotNull { runCatching { it.toObject(AppNotification::class.java) }.getOrNull() })
                }
            }
            6 -> {
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    snap != null -> sink.trySend(snap.documents.mapNotNull { runCatching { it.toObject(Reaction::class.java) }.getOrNull() })
                }
            }
            7 -> {
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    // The mapped list is sent in reverse order, so [c1, c2, c3] becomes [c3, c2,
                    // c1]; lists of zero or one item are sent as they are.
                    snap != null -> sink.trySend(
                        snap.documents.mapNotNull { runCatching { it.toObject(Comment::class.java) }.getOrNull() }
                            .let { if (it.size > 1) it.reversed() else it }
                    )
                }
            }
            8 -> {
                val snap = value as DocumentSnapshot?
                when {
                    error != null -> sink.close(error)
                    // Unlike kind 4, a missing user document sends nothing, so collectors keep
                    // their last value; a document that exists but fails to map still sends null.
                    snap != null -> if (snap.exists()) sink.trySend(runCatching { snap.toObject(AppUser::class.java) }.getOrNull())
                }
            }
            else -> {
                // Any unlisted kind falls back to the same id-set conversion as kind 1.
                val snap = value as QuerySnapshot?
                when {
                    error != null -> sink.close(error)
                    snap != null -> sink.trySend(snap.documents.map { it.id }.toSet())
                }
            }
        }
    }
}
