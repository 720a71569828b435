package app.game

import game.ui.GridTile
import game.ui.PlayerType

/**
 * Works as Model storing the current settings of the game
 */
abstract class GameSettings {
  /**
   * These live in the companion, so every instance shares one copy, and the values last for the
   * whole process.
   */
  companion object {
    var gameMode: PlayerType = PlayerType.COM
    var boardSize: GridTile = GridTile.FOUR_THREE
  }
}
