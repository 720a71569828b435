/*
 * A single-method listener, so a lambda can receive each update status.
 */
package app.consent

fun interface ConsentStatusListener {
  fun onUpdateStatusChanged(status: UpdateStatus)
}
