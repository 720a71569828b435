/*
 * Declares one method, run, with no arguments and no result.
 */
package app.common.dialog

/** What a dialog button does. */
interface Callback {
    fun run()
}
