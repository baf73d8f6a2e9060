/*
 * Turns stored notification kind strings into enum constants, falling back to UNKNOWN for any
 * value it doesn't recognize.
 */
package com.vallazo.app.data.model

/**
 * Each raw value should stay unique, because from returns the first constant whose raw matches.
 */
enum class NotificationKind(val raw: String) {
    GROUP_JOIN("groupJoin"),
    GROUP_POST("groupPost"),
    COMMENT_ON_YOUR_POST("commentOnYourPost"),
    COMMENT_ON_REACTED_POST("commentOnReactedPost"),
    REACTION_ON_YOUR_POST("reactionOnYourPost"),
    EVENT_CREATED("eventCreated"),
    EVENT_STARTING("eventStarting"),
    EVENT_JOIN_REQUEST("eventJoinRequest"),
    EVENT_REQUEST_APPROVED("eventRequestApproved"),
    CHALLENGE_TARGETED("challengeTargeted"),
    CHALLENGE_COMPLETED("challengeCompleted"),
    RESULTS_IN("resultsIn"),
    GAME_CREATED("gameCreated"),
    MENTION("mention"),
    INVITE_REDEEMED("inviteRedeemed"),
    UNKNOWN("unknown");

    companion object {
        /**
         * The match is exact and case-sensitive, so null or "GroupJoin" both give UNKNOWN.
         */
        fun from(raw: String?): NotificationKind =
            entries.firstOrNull { it.raw == raw } ?: UNKNOWN
    }
}
