/*
 * Delegates to libGDX MathUtils; random(3) can return 0, 1, 2 or 3.
 */
package app.util

import com.badlogic.gdx.math.MathUtils

object RandomUtils {
    /** An int from 0 to n inclusive. */
    fun random(n: Int) = MathUtils.random(n)
}
