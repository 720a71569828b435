// Stand-in for the Google UMP SDK; kept in stubs/ as no package registry here serves it.
// An error code and message given to failure and dismissal callbacks.
package com.google.android.ump;

public class FormError {
  private final int errorCode;
  private final String message;

  public FormError(int errorCode, String message) {
    this.errorCode = errorCode;
    this.message = message;
  }

  public int getErrorCode() { return errorCode; }
  public String getMessage() { return message; }
}
