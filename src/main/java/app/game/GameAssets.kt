package app.game

import K0.l_2
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.k_2
import framework.BaseAssets

class GameAssets : BaseAssets() {
  lateinit var atlas: TextureAtlas

  val assetLoader = k_2(assetSource)

  override val skinPath: String
    get() = "skin/Holo-light-xhdpi.json"

  private val atlasDescriptor = C0.a_2("game_assets.atlas", TextureAtlas::class.java)

  /**
   * GameApp indexes this list with prefs.backgroundColorIndex(). With one entry, only index 0 is
   * in range.
   */
  val backgroundColors: List<Color> = listOf(Color.valueOf("#efefef"))
  val primaryColor: Color = Color.valueOf("#2175bd")
  val neutralColors: List<Color> = listOf(
    Color.valueOf("#d6d7d6"),
    Color.valueOf("#dee3de"),
  )
  val darkGray: Color = Color.DARK_GRAY
  val accentColors: List<Color> = listOf(
    Color.valueOf("#ef96bd"),
    Color.valueOf("#f7c28c"),
    Color.s,
    Color.B,
  )

  init {
    assetManager.U(atlasDescriptor)
  }

  override fun loadAssets() {
    // Base loading runs first, because the font calls below read skin, which this class never
    // sets.
    super.loadAssets()

    // atlas is lateinit and is assigned only here, so reading it before loadAssets throws.
    atlas = assetManager.E(atlasDescriptor)
    skin.getFont("default-font").G().f().H(l_2.b_2.Linear, l_2.b_2.Linear)
    skin.getFont("font24").G().f().H(l_2.b_2.Linear, l_2.b_2.Linear)
    skin.getFont("font40").G().f().H(l_2.b_2.Linear, l_2.b_2.Linear)
  }
}
