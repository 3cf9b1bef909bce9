/*
 * An empty PreferenceActivity subclass that adds no behaviour of its own.
 */
package com.dalmero.base;

import android.preference.PreferenceActivity;

public class BasePreferenceActivity extends PreferenceActivity {
}
