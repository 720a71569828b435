/*
 * Writes each event as one info line under the Analytics tag: the event's lowercased text, then
 * the map.
 */
package analytics

import android.util.Log

/** Analytics events, written to the Android log. */
class AnalyticsHelper {
  fun logEvent(event: Any, data: Map<String, String?>) {
    Log.i("Analytics", "${event.toString().lowercase()} $data")
  }
}
