// Stand-in for the Google UMP SDK; kept in stubs/ as no package registry here serves it.
// Entry point: the shared ConsentInformation, form loading, privacy options form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
  public interface OnConsentFormLoadSuccessListener { void onConsentFormLoadSuccess(ConsentForm f); }
  public interface OnConsentFormLoadFailureListener { void onConsentFormLoadFailure(FormError e); }

  static final ConsentInformation INFO = new ConsentInformation();

  public static ConsentInformation getConsentInformation(Context context) { return INFO; }

  public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
      OnConsentFormLoadFailureListener onFailure) {
    // Calls back at once from isConsentFormAvailable in this stub, with no network load as in the
    // SDK.
    if (INFO.isConsentFormAvailable()) onSuccess.onConsentFormLoadSuccess(new ConsentForm());
    else onFailure.onConsentFormLoadFailure(new FormError(2, "no form available"));
  }

  public static void showPrivacyOptionsForm(Activity activity,
      ConsentForm.OnConsentFormDismissedListener listener) {
    // No form is shown in this stub: the listener gets null when options are REQUIRED, otherwise
    // an error.
    boolean required = INFO.getPrivacyOptionsRequirementStatus()
        == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    listener.onConsentFormDismissed(required ? null : new FormError(4, "privacy options not required"));
  }
}
