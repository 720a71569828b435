// Stand-in for the Google UMP SDK; kept in stubs/ as no package registry here serves it.
// A form shown once; showing it records consent as OBTAINED.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
  public interface OnConsentFormDismissedListener { void onConsentFormDismissed(FormError error); }

  private boolean used;

  ConsentForm() {}

  public void show(Activity activity, OnConsentFormDismissedListener listener) {
    if (used) {
      listener.onConsentFormDismissed(new FormError(3, "form already used"));
      return;
    }
    used = true;
    // Unlike the UMP SDK's form, nothing is shown here: consent is granted without any user
    // answer.
    UserMessagingPlatform.INFO.status = ConsentInformation.ConsentStatus.OBTAINED;
    listener.onConsentFormDismissed(null);
  }
}
