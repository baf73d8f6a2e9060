/*
 * Caches one float result under an integer token. measureOffset needs an n_2 owner, and
 * accumulateOffset needs a SuspendFloatFunction owner; calling either one with the other owner
 * type throws ClassCastException.
 */
package app.system

import G1.k_2
import G1.n_2

class TextOffsetState {
    var cachedOffset: Float = 0f
    var cachedKey: Int = 0
    val owner: Any

    constructor(cachedKey: Int, owner: SuspendFloatFunction) {
        this.cachedKey = cachedKey
        this.owner = owner
    }

    constructor(owner: n_2) {
        this.owner = owner
        // A key of -1 never equals a token built from a non-negative offset, so the first lookup
        // always computes.
        this.cachedKey = -1
    }

    fun measureOffset(
        offset: Int,
        computeFresh: Boolean,
        storeResult: Boolean,
        computeStart: Boolean
    ): Float {
        val layout = owner as n_2


        var isBoundary = false
        // Boundary detection runs only when computeFresh is true; otherwise isBoundary stays
        // false.
        if (computeFresh) {
            val lineIndex = k_2.d(layout.f, offset, computeFresh)
            val lineStart = layout.f.getLineStart(lineIndex)
            val lineEnd = layout.f(lineIndex)
            if (offset == lineStart || offset == lineEnd) {
                isBoundary = true
            }
        }

        // The cache key packs the offset with the boundary/direction variant in its two low bits.
        val baseKey = offset * 4
        val modifier = if (computeStart) {
            if (isBoundary) 0 else 1
        } else {
            if (isBoundary) 2 else 3
        }
        // For offset 5 with computeStart true at a non-boundary position, the token is 5*4+1 = 21.
        val cacheToken = baseKey + modifier

        if (cachedKey == cacheToken) return cachedOffset

        val computed = if (computeStart) {
            layout.h(offset, computeFresh)
        } else {
            layout.i(offset, computeFresh)
        }

        // With storeResult false the cache is left untouched, so the next call with the same token
        // recomputes.
        if (storeResult) {
            cachedKey = cacheToken
            cachedOffset = computed
        }

        return computed
    }

    suspend fun accumulateOffset(input: Float) {
        val fn = owner as SuspendFloatFunction
        // Adds to the cached value without changing cachedKey.
        cachedOffset += fn.invoke(input)
    }
}
