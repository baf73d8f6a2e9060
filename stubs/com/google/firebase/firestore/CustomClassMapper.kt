// Part of the in-memory Cloud Firestore stand-in (firebase-firestore is not served to this build):
// the stored value types, their order, and the mapping between model classes and document data by
// their getters and setters, honouring @DocumentId, @PropertyName and @Exclude as Firestore does.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
annotation class DocumentId

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
annotation class Exclude

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FIELD)
annotation class PropertyName(val value: String)

/** Stored values are null, Boolean, Long, Double, Timestamp, String, List and Map<String, *>. */
internal object Values {
    val MISSING = Any()

    private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    fun autoId(): String = (1..20).map { ID_CHARS.random() }.joinToString("")

    fun encode(v: Any?): Any? = when (v) {
        // Short and Byte are widened to Long here, unlike Firestore's mapper, which rejects
        // numbers of those types when serializing.
        null, is String, is Boolean, is Timestamp, is FieldValue -> v
        is Int, is Long, is Short, is Byte -> (v as Number).toLong()
        is Double, is Float -> (v as Number).toDouble()
        is Date -> Timestamp(v)
        is Enum<*> -> v.name
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k as String] = encode(x) } }
        is Collection<*> -> v.mapTo(ArrayList()) { encode(it) }
        else -> CustomClassMapper.fromBean(v)
    }

    /** [v] with its sentinels resolved against [old]; with [merge], maps are merged into [old]'s. */
    fun resolve(v: Any?, old: Any?, merge: Boolean): Any? = when (v) {
        is FieldValue -> v.transform(old)
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m ->
            if (merge && old is Map<*, *>) old.forEach { (k, x) -> m[k as String] = x }
            v.forEach { (k, x) ->
                if (x is FieldValue && x.isDelete) m.remove(k) else m[k as String] = resolve(x, (old as? Map<*, *>)?.get(k), merge)
            }
        }
        else -> v
    }

    fun getPath(data: Map<String, Any?>, path: List<String>): Any? {
        var cur: Any? = data
        for (s in path) {
            if (cur !is Map<*, *> || !cur.containsKey(s)) return MISSING
            cur = cur[s]
        }
        return cur
    }

    /** Sets a dotted field path in [doc], making the maps on the way; a sentinel sees the old value. */
    @Suppress("UNCHECKED_CAST")
    fun setPath(doc: MutableMap<String, Any?>, path: List<String>, v: Any?) {
        var m = doc
        for (s in path.dropLast(1)) m = m[s] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { m[s] = it }
        val last = path.last()
        if (v is FieldValue && v.isDelete) m.remove(last) else m[last] = resolve(v, m[last], false)
    }

    @Suppress("UNCHECKED_CAST")
    fun deepCopy(data: Map<String, Any?>): MutableMap<String, Any?> = data.mapValuesTo(LinkedHashMap()) { copyValue(it.value) }

    private fun copyValue(v: Any?): Any? = when (v) {
        is Map<*, *> -> deepCopy(v as Map<String, Any?>)
        is List<*> -> v.map { copyValue(it) }
        else -> v
    }

    private fun rank(v: Any?) = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is List<*> -> 5
        else -> 6
    }

    /** Firestore's order of values: by type first, numbers by value across Long and Double. */
    fun compare(a: Any?, b: Any?): Int {
        val r = rank(a).compareTo(rank(b))
        if (r != 0) return r
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is List<*> -> {
                b as List<*>
                for (i in 0 until minOf(a.size, b.size)) compare(a[i], b[i]).let { if (it != 0) return it }
                a.size.compareTo(b.size)
            }
            else -> compare(entries(a), entries(b))
        }
    }

    private fun entries(m: Any?) = (m as Map<*, *>).entries.sortedBy { it.key as String }.flatMap { listOf(it.key, it.value) }
}

/** Maps model classes to document data and back, by their public getters and setters. */
internal object CustomClassMapper {

    private class Bean(cls: Class<*>) {
        val getters = LinkedHashMap<String, Method>()
        val setters = HashMap<String, Method>()
        val documentIds = ArrayList<String>()
        val documentIdFields = ArrayList<Field>()

        init {
            // Only public getters and setters are mapped, plus fields marked @DocumentId, whereas
            // Firestore's mapper also reads and writes a class's public fields.
            for (m in cls.methods) {
                if (Modifier.isStatic(m.modifiers) || m.isBridge || m.isSynthetic || m.declaringClass == Any::class.java) continue
                if (m.isAnnotationPresent(DocumentId::class.java)) documentIds += serializedName(m)
                if (m.isAnnotationPresent(Exclude::class.java)) continue
                val name = m.getAnnotation(PropertyName::class.java)?.value ?: serializedName(m)
                when {
                    m.parameterCount == 0 && m.returnType != Void.TYPE && (prefixed(m.name, "get") || prefixed(m.name, "is")) ->
                        getters.putIfAbsent(name, m)
                    m.parameterCount == 1 && prefixed(m.name, "set") -> setters.putIfAbsent(name, m)
                }
            }
            var c: Class<*>? = cls
            while (c != null && c != Any::class.java) {
                for (f in c.declaredFields) if (f.isAnnotationPresent(DocumentId::class.java)) {
                    documentIds += f.name
                    documentIdFields += f.apply { isAccessible = true }
                }
                c = c.superclass
            }
        }

        private fun prefixed(name: String, prefix: String) = name.length > prefix.length && name.startsWith(prefix)

        /** "getPhotoURL" is "photoURL", "isBanger" is "banger", "getURL" is "url". */
        private fun serializedName(m: Method): String {
            val bare = m.name.removePrefix(listOf("get", "set", "is").firstOrNull { prefixed(m.name, it) } ?: "")
            val upper = bare.takeWhile { it.isUpperCase() }.length
            return bare.take(upper).lowercase() + bare.drop(upper)
        }
    }

    private val beans = ConcurrentHashMap<Class<*>, Bean>()

    private fun bean(cls: Class<*>) = beans.getOrPut(cls) { Bean(cls) }

    fun fromBean(obj: Any): Map<String, Any?> {
        val bean = bean(obj.javaClass)
        return LinkedHashMap<String, Any?>().also { m ->
            bean.getters.forEach { (name, getter) -> if (name !in bean.documentIds) m[name] = Values.encode(getter.invoke(obj)) }
        }
    }

    fun <T> toBean(data: Map<String, Any?>, cls: Class<T>, documentId: String?): T {
        val bean = bean(cls)
        val obj = cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        data.forEach { (name, v) ->
            val setter = bean.setters[name] ?: return@forEach
            val type = setter.genericParameterTypes[0]
            if (v != null || !setter.parameterTypes[0].isPrimitive) setter.invoke(obj, convert(v, type))
        }
        if (documentId != null) {
            bean.documentIds.forEach { name -> bean.setters[name]?.invoke(obj, documentId) }
            bean.documentIdFields.forEach { it.set(obj, documentId) }
        }
        return obj
    }

    @Suppress("UNCHECKED_CAST")
    private fun convert(v: Any?, type: Type): Any? {
        if (type is WildcardType) return convert(v, type.upperBounds[0])
        if (v == null) return null
        if (type is ParameterizedType) {
            val raw = type.rawType as Class<*>
            val args = type.actualTypeArguments
            return when {
                Collection::class.java.isAssignableFrom(raw) -> (v as List<*>).map { convert(it, args[0]) }
                Map::class.java.isAssignableFrom(raw) -> (v as Map<String, Any?>).mapValuesTo(LinkedHashMap()) { convert(it.value, args[1]) }
                else -> convert(v, raw)
            }
        }
        val cls = type as? Class<*> ?: return v
        return when {
            cls == Any::class.java || cls.isInstance(v) && (v !is Map<*, *> || Map::class.java.isAssignableFrom(cls)) -> v
            // A Long or Double beyond the Int range is truncated here, whereas Firestore's mapper
            // throws when a number does not fit in 32 bits.
            cls == Int::class.java || cls == Int::class.javaObjectType -> (v as Number).toInt()
            cls == Long::class.java || cls == Long::class.javaObjectType -> (v as Number).toLong()
            cls == Double::class.java || cls == Double::class.javaObjectType -> (v as Number).toDouble()
            cls == Float::class.java || cls == Float::class.javaObjectType -> (v as Number).toFloat()
            cls == Boolean::class.java -> v as Boolean
            cls == Date::class.java -> (v as Timestamp).toDate()
            cls.isEnum -> cls.enumConstants.first { (it as Enum<*>).name == v }
            v is Map<*, *> -> toBean(v as Map<String, Any?>, cls, null)
            else -> throw IllegalArgumentException("Could not convert ${v.javaClass.name} to ${cls.name}")
        }
    }
}
