/*
 * Declares the game's texture atlas, UI skin path and fixed color palettes on top of BaseAssets.
 * The atlas is queued on the asset manager when the object is built and fetched in loadAssets
 * after super.loadAssets returns, so reading atlas before then throws because it is lateinit.
 */
package app.game

import com.badlogic.gdx.assets.AssetDescriptor
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.PolygonRegionLoader
import framework.BaseAssets

class GameAssets : BaseAssets() {
  lateinit var atlas: TextureAtlas

  val assetLoader = PolygonRegionLoader(assetSource)

  override val skinPath: String
    get() = "skin/Holo-light-xhdpi.json"

  private val atlasDescriptor = AssetDescriptor("game_assets.atlas", TextureAtlas::class.java)

  /**
   * GameApp indexes this list with prefs.getColorIndex(). With one entry, only index 0 is
   * in range.
   */
  val backgroundColors: List<Color> = listOf(Color.valueOf("#efefef"))
  val backgroundColor: Color = Color.valueOf("#2175bd")
  val tileColors: List<Color> = listOf(
    Color.valueOf("#d6d7d6"),
    Color.valueOf("#dee3de"),
  )
  val dotColor: Color = Color.DARK_GRAY
  val playerColors: List<Color> = listOf(
    Color.valueOf("#ef96bd"),
    Color.valueOf("#f7c28c"),
    Color.SKY,
    Color.LIME,
  )

  init {
    assetManager.load(atlasDescriptor)
  }

  override fun loadAssets() {
    super.loadAssets()

    atlas = assetManager.get(atlasDescriptor)
    // Linear filtering on the three skin font textures smooths glyphs when text is scaled; a font
    // name missing from the skin makes getFont throw.
    skin.getFont("default-font").region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
    skin.getFont("font24").region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
    skin.getFont("font40").region.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
  }
}
