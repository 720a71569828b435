/*
 * DIALOG and SCREEN are the only two ways offered.
 */
package app.consent

/** How the consent flow is shown: the platform's form, or a screen of the game's own. */
enum class FormType {
  DIALOG,
  SCREEN
}
