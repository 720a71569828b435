// Stand-in for the Unity Ads SDK; kept in stubs/ as no package registry here serves it.
// Keeps values pending per instance until commit() makes them the committed ones.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
  private static final Map<String, Object> COMMITTED = new HashMap<>();
  private final Map<String, Object> pending = new HashMap<>();

  /**
   * The context is ignored in this stub.
   */
  public MetaData(Context context) {}

  public boolean set(String key, Object value) {
    pending.put(key, value);
    return true;
  }

  /**
   * Copies pending into one static map shared by all instances.
   */
  public void commit() { COMMITTED.putAll(pending); }
  public static Object getCommitted(String key) { return COMMITTED.get(key); }
}
