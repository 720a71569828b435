/*
 * Queues the subclass's skin and logo.png, blocks until they are loaded, then builds the sprite
 * batch and a 1 x 1 white texture and region. loadAssets must run before any lateinit field is
 * read; BaseGame.create calls it right after createAssets. Subclasses that load more override
 * loadAssets.
 */
package framework

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.ui.Skin

/** Loads the skin, the logo and what subclasses queue, from the internal files. */
abstract class BaseAssets {
  val assetSource = InternalFileHandleResolver()
  val assetManager = AssetManager(assetSource)
  abstract val skinPath: String
  lateinit var skin: Skin
  lateinit var batch: SpriteBatch
  lateinit var logo: Texture
  /** White, to be tinted: the board's cells and lines, the HUD bar and every screen's background. */
  lateinit var texture: Texture
  lateinit var region: TextureRegion
  /**
   * #333333 parsed into a libGDX Color.
   */
  val lightBlack: Color = Color.valueOf("#333333")

  open fun loadAssets() {
    assetManager.load(skinPath, Skin::class.java)
    assetManager.load("logo.png", Texture::class.java)
    // Blocks until everything queued so far is loaded, so the get calls below find their assets.
    assetManager.finishLoading()
    skin = assetManager.get(skinPath)
    logo = assetManager.get("logo.png")
    batch = SpriteBatch()
    val pixmap = Pixmap(1, 1, Pixmap.Format.RGBA8888)
    pixmap.setColor(Color.WHITE)
    pixmap.fill()
    texture = Texture(pixmap)
    // The Texture holds its own copy of the pixels, so the pixmap is no longer needed.
    pixmap.dispose()
    region = TextureRegion(texture)
  }
}
