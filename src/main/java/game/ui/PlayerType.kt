/*
 * Two opponent choices, declared COM then FRIEND.
 */
package game.ui

/** COM: against the bot. FRIEND: two people on one device. */
enum class PlayerType {
    COM,
    FRIEND
}
