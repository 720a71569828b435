/*
 * Two fade durations; BaseGame.setFade and shouldSkipAnimation read time in seconds.
 */
package app.animation

/** How long a fade takes, in seconds. */
enum class AnimationSpeed(val time: Float) {
    SMALL(0.2f),
    MEDIUM(0.4f)
}
