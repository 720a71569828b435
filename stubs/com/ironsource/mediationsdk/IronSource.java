// Stand-in for the ironSource SDK; kept in stubs/ as no package registry here serves it.
// Keeps the consent it is given and whether the app is resumed.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
  private static Boolean consent;
  private static boolean resumed;

  /**
   * Only records the value, which getConsent returns and is null until set.
   */
  public static void setConsent(boolean value) { consent = value; }
  public static void onResume(Activity activity) { resumed = true; }
  public static void onPause(Activity activity) { resumed = false; }
  public static Boolean getConsent() { return consent; }
  public static boolean isResumed() { return resumed; }
}
