// Stand-in for an analytics SDK that no registry serves: each event is written to the log.
package com.b.a;

import android.content.Context;
import android.util.Log;

public class b {
    public static void a(Context context, String event) {
        Log.i("b", event);
    }
}
