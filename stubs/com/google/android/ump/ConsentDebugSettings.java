// Stand-in for the Google UMP SDK; kept in stubs/ as no package registry here serves it.
// Holds the debug geography (1 = EEA, 2 = not EEA) and test device ids.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the UMP SDK, this stub defines no DebugGeography constants, so geographies are passed as
 * bare ints.
 */
public class ConsentDebugSettings {
  private final int geography;
  private final List<String> ids;

  private ConsentDebugSettings(Builder b) {
    geography = b.geography;
    ids = List.copyOf(b.ids);
  }

  public int getDebugGeography() { return geography; }
  public List<String> getTestDeviceHashedIds() { return ids; }

  public static class Builder {
    private int geography;
    private final List<String> ids = new ArrayList<>();

    public Builder(Context context) {}
    public Builder setDebugGeography(int g) { geography = g; return this; }
    public Builder addTestDeviceHashedId(String id) { ids.add(id); return this; }
    public ConsentDebugSettings build() { return new ConsentDebugSettings(this); }
  }
}
