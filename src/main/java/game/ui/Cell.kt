/*
 * One board square holding its claim state, owner index and four sides; Board fills the sides
 * through connect.
 */
package game.ui

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Image

class Cell(textureRegion: TextureRegion) : Image(textureRegion) {
    var isClaimed = false
    var owner = 0
    var row = 0
    var column = 0
    /**
     * Unattached placeholders until connect replaces each slot.
     */
    val lines: ArrayList<Line> = arrayListOf(
        Line(null),
        Line(null),
        Line(null),
        Line(null)
    )

    fun connect(line: Line, dir: Direction) {
        lines[dir.ordinal] = line
        line.cells.add(this)
    }

    override fun toString(): String {
        return "Node $row And $column + playertype+$owner"
    }
}
