/*
 * Maps a platform name to its hashed test device ids; an unknown platform gives an empty array.
 */
package support

/** The hashed ids of the test devices, by platform (Gdx.app.type's name). */
object TestDevices {
  private val hashedIds = mapOf(
    "Android" to arrayOf("5A1D3C1E7B5B4E0F9C2D8A6B3E4F7A10"),
  )

  fun hashedIdsFor(platform: String): Array<String> = hashedIds[platform] ?: emptyArray()
}
