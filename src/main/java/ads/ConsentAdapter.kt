/*
 * Declares four calls, each taking the activity: one passes the user's consent and a type number,
 * and three follow the activity's lifecycle.
 */
package ads

import android.app.Activity

/** Hands the user's consent, and the activity's lifecycle, to the ad networks. */
interface ConsentAdapter {
  fun applyConsent(consent: Boolean, consentType: Int, activity: Activity)

  fun onInitialize(activity: Activity)

  fun onResume(activity: Activity)

  fun onPause(activity: Activity)
}
