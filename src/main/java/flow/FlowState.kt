/*
 * AndroidPlatformServices sets STARTED when it shows the form; BaseGame.resumeGame sets COMPLETED.
 */
package flow

/** Where the consent flow that the start runs has got to. */
enum class FlowState {
  NOT_STARTED,
  STARTED,
  COMPLETED
}
