/*
 * Declared left, right, top, bottom, so ordinals run 0 to 3.
 */
package game.ui

/** The sides of a cell, in the order of Cell.lines. */
enum class Direction {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
