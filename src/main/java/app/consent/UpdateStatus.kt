/*
 * Outcome of a consent information update: unknown, updated or failed.
 */
package app.consent

enum class UpdateStatus {
  UNKNOWN,
  UPDATED,
  UPDATE_FAILED
}
