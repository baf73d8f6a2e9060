/*
 * Builds the prompt list for one game round, picking the prompt pool by game type and adding the
 * spicy prompts when asked. The seeded shuffle makes the order depend only on the seed and the
 * list contents, so phones sharing a deckSeed agree.
 */
package app.di

import com.vallazo.app.data.model.GameType
import kotlin.random.Random

/**
 * The prompts of the party games. A session plays its deck in the order given by its deckSeed,
 * so every phone in the game shows the same prompt for a round.
 */
class QuestionDeck {

    /** The deck for [type], spicy prompts added when [spicy]; the same seed gives the same order. */
    fun promptsFor(type: GameType, spicy: Boolean, seed: Int): List<String> {
        // The when has no else branch, so adding a GameType value will not compile until a pair is
        // listed here.
        val (chill, hot) = when (type) {
            GameType.MOST_LIKELY -> MOST_LIKELY_CHILL to MOST_LIKELY_SPICY
            GameType.NEVER_EVER -> NEVER_EVER_CHILL to NEVER_EVER_SPICY
            GameType.DECK -> DECK_CHILL to DECK_SPICY
            GameType.DARES -> DARES_CHILL to DARES_SPICY
        }
        // Chill prompts come first, then spicy, before shuffling; for MOST_LIKELY the deck holds
        // 14 prompts, or 14 + 8 = 22 with spicy on.
        val deck = if (spicy) chill + hot else chill
        // A seeded kotlin.random.Random gives the same sequence for the same seed, so the result
        // depends on the seed and on the exact order and size of the lists. Editing any list
        // changes the order for every seed, so phones running different copies of these lists
        // would show different prompts in the same round.
        return deck.shuffled(Random(seed))
    }

    /**
     * The lists are built once and shared by every QuestionDeck; they are private, so callers
     * reach them only through promptsFor.
     */
    private companion object {
        // Read after the lead-in "Who's most likely to".
        val MOST_LIKELY_CHILL = listOf(
            "show up late to their own birthday party",
            "fall asleep first tonight",
            "get lost on the way home",
            "become famous by accident",
            "cry at a movie for kids",
            "start a conversation with a stranger in the queue",
            "forget where they parked",
            "order the same thing every time",
            "adopt three dogs at once",
            "win a dance battle",
            "text the group chat at 4am",
            "lose their phone tonight",
            "survive a zombie apocalypse",
            "eat something off the floor",
        )
        /**
         * These 8 prompts join the 14 chill ones only when spicy is on.
         */
        val MOST_LIKELY_SPICY = listOf(
            "text their ex tonight",
            "kiss someone in this room",
            "get kicked out of a bar",
            "have a secret crush in the group",
            "go home with someone they just met",
            "lie about their age to get in somewhere",
            "send a risky text and regret it",
            "flirt their way out of a fine",
        )

        // Read after the lead-in "Never have I ever".
        val NEVER_EVER_CHILL = listOf(
            "sung karaoke sober",
            "pretended to know a song",
            "fallen asleep in class",
            "lied about reading a book",
            "laughed at a funeral",
            "stalked someone's profile for an hour",
            "ghosted a friend",
            "eaten a whole pizza alone",
            "missed a flight",
            "broken something and hidden it",
            "worn the same outfit three days in a row",
            "cried in a taxi",
        )
        /**
         * These 8 join the 12 chill prompts, giving 20 with spicy on.
         */
        val NEVER_EVER_SPICY = listOf(
            "kissed a stranger",
            "been kicked out of a club",
            "sent a text to the wrong person",
            "lied to get out of a date",
            "had a crush on a friend's partner",
            "skinny dipped",
            "woken up not knowing where I was",
            "snuck out of the house at night",
        )

        // Cards for the one-phone deck.
        val DECK_CHILL = listOf(
            "Everyone wearing black drinks.",
            "The youngest player picks a rule for the next round.",
            "Waterfall: start with the player on your left.",
            "Categories: name car brands until someone fails.",
            "Give a compliment to the player on your right.",
            "The last person to touch their nose drinks.",
            "Tell your most embarrassing story or drink twice.",
            "Everyone who has been abroad this year drinks.",
            "Swap seats with the player across from you.",
            "Rhyme time: the player who breaks the chain drinks.",
        )
        /**
         * These 5 join the 10 chill cards, giving 15 with spicy on.
         */
        val DECK_SPICY = listOf(
            "Show the last photo in your camera roll or drink three.",
            "Read your last sent text out loud or finish your drink.",
            "Whoever has kissed someone here drinks.",
            "Name your celebrity crush or take a shot.",
            "The group votes on the biggest flirt: they drink.",
        )

        // Ideas for the dare pool.
        val DARES_CHILL = listOf(
            "Do your best catwalk down the hall.",
            "Talk in an accent for the next two rounds.",
            "Let the group pick your profile picture for a day.",
            "Do ten push-ups.",
            "Sing the chorus of the last song you listened to.",
            "Speak only in questions until your next turn.",
            "Do an impression of someone in the room.",
            "Dance with no music for thirty seconds.",
        )
        /**
         * These 5 join the 8 chill dares, giving 13 with spicy on.
         */
        val DARES_SPICY = listOf(
            "Send a heart emoji to the third person in your chats.",
            "Let someone post a story from your phone.",
            "Call a friend and sing them happy birthday.",
            "Read your last DM out loud.",
            "Give a lap-dance to a chair.",
        )
    }
}
