/*
 * Adds board size and game mode indexes to the shared preferences; each setter flushes at once,
 * and size defaults to FOUR_THREE.
 */
package app.game

import framework.BasePrefs
import game.ui.GridTile

/** The menu's choices, restored at the next start. */
class Prefs : BasePrefs() {
  var boardSizeIndex: Int
    get() = prefs.getInteger("boardSize", GridTile.FOUR_THREE.ordinal)
    set(value) = prefs.putInteger("boardSize", value).flush()

  var gameModeIndex: Int
    get() = prefs.getInteger("gameMode", 0)
    set(value) = prefs.putInteger("gameMode", value).flush()
}
