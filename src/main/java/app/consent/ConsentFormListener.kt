/*
 * A single-method listener, so a lambda can receive each form status.
 */
package app.consent

fun interface ConsentFormListener {
  fun onFormStatusChanged(status: FormStatus)
}
