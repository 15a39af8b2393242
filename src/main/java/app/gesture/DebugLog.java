/*
 * Logs info messages tagged with the caller's class name while enabled is set.
 */
package app.gesture;

import android.util.Log;

class DebugLog {
    public static boolean enabled = false;

    public static void log(Object obj, String msg) {
        if (enabled) {
            Log.i(obj.getClass().getName(), msg);
        }
    }
}
