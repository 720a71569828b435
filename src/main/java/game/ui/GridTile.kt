/*
 * Columns and rows for each board choice; Prefs stores the ordinal, so reordering entries changes
 * what a saved choice means.
 */
package game.ui

/**
 * Board sizes that fit the 480 x 570 board area: up to four columns cells are 100 wide, five
 * columns give 88.8.
 */
enum class GridTile(val columns: Int, val rows: Int) {
    THREE_THREE(3, 3),
    FOUR_THREE(4, 3),
    FOUR_FOUR(4, 4),
    FOUR_FIVE(4, 5),
    FIVE_SIX(5, 6);

    /** As the menu's size box shows it. */
    override fun toString() = "$columns x $rows"
}
