/*
 * Consent states: not yet known, required, not required, or obtained.
 */
package app.consent

enum class ConsentStatus {
  UNKNOWN,
  REQUIRED,
  NOT_REQUIRED,
  OBTAINED
}
