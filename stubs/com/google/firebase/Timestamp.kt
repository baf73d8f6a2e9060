// Stand-in for com.google.firebase.Timestamp (Firebase is not served to this build): a point in time
// as seconds and nanoseconds since the epoch, kept in memory like the rest of the Firebase stand-ins.
package com.google.firebase

import java.time.Instant
import java.util.Date

class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {

    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), Math.floorMod(date.time, 1000L).toInt() * 1_000_000)

    fun toDate(): Date = Date(seconds * 1000 + nanoseconds / 1_000_000)

    override fun compareTo(other: Timestamp): Int =
        if (seconds != other.seconds) seconds.compareTo(other.seconds) else nanoseconds.compareTo(other.nanoseconds)

    override fun equals(other: Any?) = other is Timestamp && other.seconds == seconds && other.nanoseconds == nanoseconds

    override fun hashCode() = 31 * seconds.hashCode() + nanoseconds

    override fun toString() = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    companion object {
        @JvmStatic
        fun now(): Timestamp = Instant.now().let { Timestamp(it.epochSecond, it.nano) }
    }
}
