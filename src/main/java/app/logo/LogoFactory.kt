/*
 * Wraps a texture in a scene2d Image; each call makes a new one.
 */
package app.logo

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.ui.Image

object LogoFactory {
    fun create(texture: Texture) = Image(texture)
}
