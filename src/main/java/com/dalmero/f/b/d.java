/*
 * Writes each event name to the info log under tag d.
 */
package com.dalmero.f.b;

import android.util.Log;

/**
 * Records an event by its name.
 */
public class d {
    public static void a(String event) {
        Log.i("d", event);
    }
}
