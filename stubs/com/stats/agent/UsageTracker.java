// Stand-in for an analytics SDK that no registry serves: each report is written to the log.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class UsageTracker {
    public static void startScreen(String screen) {
        Log.i("UsageTracker", "startScreen " + screen);
    }

    public static void endScreen(String screen) {
        Log.i("UsageTracker", "endScreen " + screen);
    }

    public static void resume(Context context) {
        Log.i("UsageTracker", "resume");
    }

    public static void pause(Context context) {
        Log.i("UsageTracker", "pause");
    }
}
