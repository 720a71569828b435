/*
 * An edge actor, invisible at alpha 0 until fill gives it a player colour; cells lists the one or
 * two cells it borders.
 */
package game.ui

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor

class Line(private val region: TextureRegion?) : Actor() {
    val cells: MutableList<Cell> = ArrayList()
    var isFilled = false
        private set
    private var thickness = 7f
    /**
     * Draws only the middle half of its width (width 14: 7 drawn from x + 3.5), with the origin
     * shifted to keep the rotation pivot.
     */
    override fun draw(batch: Batch?, parentAlpha: Float) {
        batch?.setColor(color.r, color.g, color.b, color.a * parentAlpha)
        batch?.draw(
            region, x + thickness, y, originX - thickness, originY,
            width - 2 * thickness, height, scaleX, scaleY, rotation
        )
    }

    fun fill(color: Color) {
        this.isFilled = true
        this.color = color
    }

    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)
        thickness = width * 0.25f
    }

    init {
        this.color.a = 0f
    }
}
