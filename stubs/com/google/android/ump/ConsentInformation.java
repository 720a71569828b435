// Stand-in for the Google UMP SDK; kept in stubs/ as no package registry here serves it.
// Keeps the consent status; an update sets it from the debug geography.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
  public static class ConsentStatus {
    public static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3;
  }

  public static class PrivacyOptionsRequirementStatus {
    public static final int UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2;
  }

  public interface OnConsentInfoUpdateSuccessListener { void onConsentInfoUpdateSuccess(); }
  public interface OnConsentInfoUpdateFailureListener { void onConsentInfoUpdateFailure(FormError e); }

  int status = ConsentStatus.UNKNOWN;

  ConsentInformation() {}

  public int getConsentStatus() { return status; }

  public boolean canRequestAds() {
    return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
  }

  public int getPrivacyOptionsRequirementStatus() {
    return status == ConsentStatus.UNKNOWN ? PrivacyOptionsRequirementStatus.UNKNOWN
        : status == ConsentStatus.NOT_REQUIRED ? PrivacyOptionsRequirementStatus.NOT_REQUIRED
        : PrivacyOptionsRequirementStatus.REQUIRED;
  }

  public boolean isConsentFormAvailable() { return status == ConsentStatus.REQUIRED; }

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
    if (activity.isFinishing()) {
      onFailure.onConsentInfoUpdateFailure(new FormError(1, "activity is finishing"));
      return;
    }
    ConsentDebugSettings d = params.getConsentDebugSettings();
    // Unlike the UMP SDK, which asks its server and answers later, this stub decides at once from
    // the debug geography alone; without debug settings, consent is never required.
    if (d == null || d.getDebugGeography() != 1) status = ConsentStatus.NOT_REQUIRED;
    else if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
    onSuccess.onConsentInfoUpdateSuccess();
  }

  public void reset() { status = ConsentStatus.UNKNOWN; }
}
