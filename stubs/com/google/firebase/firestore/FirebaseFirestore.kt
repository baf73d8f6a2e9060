// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore is not served to this build):
// an in-memory, process-local database with the API surface the app calls. Documents live in one map
// keyed by their path ("users/u1", "users/u1/blocked/u2"); every call does its work at once and
// returns an already completed Task; snapshot listeners are called on the writing thread.
// Tests call FirebaseFirestore.resetForTests() to start from an empty database.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {

    internal val lock = Any()
    internal val docs = HashMap<String, Map<String, Any?>>()
    internal val watches = LinkedHashSet<Watch<*>>()

    /**
     * The path is not checked, so a path with an even number of segments is accepted, whereas
     * Firestore throws for a collection reference that does not have an odd number of segments.
     */
    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    fun batch(): WriteBatch = WriteBatch(this)

    /** Applies [writes] all or none, then tells the listeners whose results changed. */
    internal fun commit(writes: List<Write>): Task<Void> = try {
        synchronized(lock) {
            val staged = LinkedHashMap<String, Map<String, Any?>?>()
            for (w in writes) staged[w.path] = w.apply(if (w.path in staged) staged[w.path] else docs[w.path])
            staged.forEach { (path, data) -> if (data == null) docs.remove(path) else docs[path] = data }
            watches.toList().forEach { it.refresh() }
        }
        Tasks.forResult<Void>(null)
    } catch (e: FirebaseFirestoreException) {
        Tasks.forException(e)
    }

    internal fun <T> watch(snapshot: () -> Pair<Any?, T>, listener: EventListener<T>): ListenerRegistration =
        synchronized(lock) { Watch(snapshot, listener).also { watches += it; it.refresh() } }

    /** A listener and the last result it was given; it is called again only when the result changes. */
    internal inner class Watch<T>(private val snapshot: () -> Pair<Any?, T>, private val listener: EventListener<T>) :
        ListenerRegistration {
        private var last: Any? = this

        fun refresh() {
            if (this !in watches) return
            val (key, value) = snapshot()
            if (key != last) {
                last = key
                // The listener runs at once on the writing thread, with the lock still held,
                // whereas Firestore delivers snapshot events asynchronously on the main thread.
                listener.onEvent(value, null)
            }
        }

        override fun remove() {
            synchronized(lock) { watches.remove(this) }
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        /** Tests only: drops every document and listener. */
        @JvmStatic
        fun resetForTests() {
            synchronized(instance.lock) {
                instance.docs.clear()
                instance.watches.clear()
            }
        }
    }
}

/** One document write: the document's new data from its current data (null = missing or deleted). */
internal class Write(val path: String, val apply: (Map<String, Any?>?) -> Map<String, Any?>?)

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { NOT_FOUND, PERMISSION_DENIED }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

class FieldPath private constructor(internal val segments: List<String>) {
    companion object {
        internal val DOCUMENT_ID = FieldPath(listOf("__name__"))

        @JvmStatic
        fun documentId(): FieldPath = DOCUMENT_ID

        internal fun of(dotted: String) = FieldPath(dotted.split('.'))
    }
}

/** Sentinels resolved against the stored value when a write is applied. */
abstract class FieldValue internal constructor() {

    internal abstract fun transform(old: Any?): Any?

    private object Delete : FieldValue() {
        override fun transform(old: Any?): Any? = null
    }

    private object ServerTimestamp : FieldValue() {
        /**
         * The device clock is read as the write is applied, whereas Firestore fills in the time on
         * the server and, by default, local snapshots read the field as null until the write is
         * confirmed.
         */
        override fun transform(old: Any?): Any? = com.google.firebase.Timestamp.now()
    }

    private class ArrayUnion(val elements: List<Any?>) : FieldValue() {
        override fun transform(old: Any?): Any? = ArrayList((old as? List<*>).orEmpty()).also { list ->
            elements.forEach { e -> if (list.none { Values.compare(it, e) == 0 }) list += e }
        }
    }

    private class ArrayRemove(val elements: List<Any?>) : FieldValue() {
        override fun transform(old: Any?): Any? =
            (old as? List<*>).orEmpty().filter { e -> elements.none { Values.compare(it, e) == 0 } }
    }

    private class Increment(val by: Long) : FieldValue() {
        override fun transform(old: Any?): Any? = when (old) {
            is Long -> old + by
            is Double -> old + by
            else -> by
        }
    }

    internal val isDelete get() = this === Delete

    companion object {
        @JvmStatic
        fun delete(): FieldValue = Delete

        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp

        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = ArrayUnion(elements.map { Values.encode(it) })

        @JvmStatic
        fun arrayRemove(vararg elements: Any?): FieldValue = ArrayRemove(elements.map { Values.encode(it) })

        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<(DocumentSnapshot) -> Boolean> = emptyList(),
    private val orders: List<Pair<FieldPath, Direction>> = emptyList(),
    private val limit: Long? = null,
    private val cursor: DocumentSnapshot? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    private fun copy(
        filter: ((DocumentSnapshot) -> Boolean)? = null,
        order: Pair<FieldPath, Direction>? = null,
        limit: Long? = this.limit,
        cursor: DocumentSnapshot? = this.cursor,
    ) = Query(firestore, collectionPath, filters + listOfNotNull(filter), orders + listOfNotNull(order), limit, cursor)

    private fun where(field: FieldPath, test: (Any?) -> Boolean) = copy(filter = { doc ->
        val v = doc.valueAt(field)
        v !== Values.MISSING && test(v)
    })

    fun whereEqualTo(field: String, value: Any?): Query =
        Values.encode(value).let { e -> where(FieldPath.of(field)) { Values.compare(it, e) == 0 } }

    fun whereIn(field: String, values: List<Any?>): Query = whereIn(FieldPath.of(field), values)

    /**
     * An empty list is accepted here and matches nothing, whereas Firestore throws for an 'in'
     * filter whose list is empty.
     */
    fun whereIn(field: FieldPath, values: List<Any?>): Query =
        values.map { Values.encode(it) }.let { es -> where(field) { v -> es.any { Values.compare(v, it) == 0 } } }

    fun whereArrayContains(field: String, value: Any): Query =
        Values.encode(value).let { e -> where(FieldPath.of(field)) { v -> v is List<*> && v.any { Values.compare(it, e) == 0 } } }

    fun orderBy(field: String, direction: Direction): Query = copy(order = FieldPath.of(field) to direction)

    /**
     * A zero or negative limit is accepted here, whereas Firestore throws because a query limit
     * must be positive.
     */
    fun limit(limit: Long): Query = copy(limit = limit)

    fun startAfter(snapshot: DocumentSnapshot): Query = copy(cursor = snapshot)

    /** Sorts by the orderBy fields, then by document id in the direction of the last one. */
    private val comparator = Comparator<DocumentSnapshot> { a, b ->
        for ((field, dir) in orders) {
            val c = Values.compare(a.valueAt(field), b.valueAt(field))
            if (c != 0) return@Comparator if (dir == Direction.DESCENDING) -c else c
        }
        val c = a.id.compareTo(b.id)
        if (orders.lastOrNull()?.second == Direction.DESCENDING) -c else c
    }

    /** Runs the query; call with firestore.lock held. */
    internal fun run(): List<DocumentSnapshot> {
        val prefix = "$collectionPath/"
        var result = firestore.docs.entries
            .filter { it.key.startsWith(prefix) && it.key.indexOf('/', prefix.length) < 0 }
            .map { DocumentSnapshot(DocumentReference(firestore, it.key), it.value) }
            .filter { doc -> filters.all { it(doc) } && orders.all { doc.valueAt(it.first) !== Values.MISSING } }
            .sortedWith(comparator)
        cursor?.let { c -> result = result.filter { comparator.compare(it, c) > 0 } }
        return limit?.let { result.take(it.toInt()) } ?: result
    }

    fun get(): Task<QuerySnapshot> = Tasks.forResult(synchronized(firestore.lock) { QuerySnapshot(run()) })

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.watch({ run().let { docs -> docs.map { it.reference.path to it.data } to QuerySnapshot(docs) } }, listener)
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {

    fun document(): DocumentReference = document(Values.autoId())

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$collectionPath/$documentPath")

    fun add(data: Any): Task<DocumentReference> {
        val ref = document()
        val task = ref.set(data)
        return if (task.isSuccessful) Tasks.forResult(ref) else Tasks.forException(task.exception!!)
    }
}

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, internal val path: String) {

    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(synchronized(firestore.lock) { snapshot() })

    private fun snapshot() = DocumentSnapshot(this, firestore.docs[path])

    fun set(data: Any): Task<Void> = firestore.commit(listOf(setWrite(data, false)))

    fun set(data: Any, options: SetOptions): Task<Void> = firestore.commit(listOf(setWrite(data, options.merge)))

    fun update(data: Map<String, Any?>): Task<Void> = firestore.commit(listOf(updateWrite(data)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        firestore.commit(listOf(updateWrite(pairs(field, value, moreFieldsAndValues))))

    fun delete(): Task<Void> = firestore.commit(listOf(Write(path) { null }))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.watch({ snapshot().let { it.data to it } }, listener)

    internal fun setWrite(data: Any, merge: Boolean): Write {
        @Suppress("UNCHECKED_CAST")
        val fields = Values.encode(data) as? Map<String, Any?> ?: throw IllegalArgumentException("Invalid data: $data")
        // When merge is false, FieldValue.delete() in the data just drops the field, whereas
        // Firestore throws unless set() is given SetOptions.merge().
        return Write(path) { old -> Values.resolve(fields, if (merge) old else null, merge) as Map<String, Any?> }
    }

    internal fun updateWrite(data: Map<String, Any?>): Write {
        val fields = data.mapValues { Values.encode(it.value) }
        return Write(path) { old ->
            if (old == null) throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
            Values.deepCopy(old).also { doc -> fields.forEach { (field, v) -> Values.setPath(doc, field.split('.'), v) } }
        }
    }

    internal companion object {
        fun pairs(field: String, value: Any?, more: Array<out Any?>): Map<String, Any?> =
            linkedMapOf(field to value).apply { more.toList().chunked(2).forEach { put(it[0] as String, it[1]) } }
    }
}

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<Write>()

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): WriteBatch =
        apply { writes += documentRef.setWrite(data, options.merge) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch =
        apply { writes += documentRef.updateWrite(data) }

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch =
        apply { writes += documentRef.updateWrite(DocumentReference.pairs(field, value, moreFieldsAndValues)) }

    fun commit(): Task<Void> = firestore.commit(writes.toList())
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, val data: Map<String, Any?>?) {

    val id: String get() = reference.id

    fun exists(): Boolean = data != null

    fun <T> toObject(valueType: Class<T>): T? = data?.let { CustomClassMapper.toBean(it, valueType, id) }

    internal fun valueAt(field: FieldPath): Any? =
        if (field === FieldPath.DOCUMENT_ID) id else Values.getPath(data.orEmpty(), field.segments)
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {

    fun <T> toObjects(clazz: Class<T>): List<T> = documents.map { it.toObject(clazz)!! }
}
