/*
 * LayoutDialog plays CLICK on every dialog answer.
 */
package app.game

/** The game's sound cues; each plays sounds/<name in lowercase>.wav. */
enum class GameEvent {
  CLICK,
  SELECT,
  SURROUNDED,
  WIN
}
