/*
 * Consent form states; AndroidPlatformServices shows the flow only on LOADED.
 */
package app.consent

enum class FormStatus {
  UNKNOWN,
  AVAILABLE,
  UNAVAILABLE,
  LOADED,
  LOADING_FAILED
}
