/*
 * Reads the stored pattern's digit string from the default shared preferences, where set-up saves
 * it and the tests seed it.
 */
package com.dalmero.security;

import android.content.Context;
import android.preference.PreferenceManager;

public class PatternStore {
	/** The pattern that ChooseLockPattern stored, as digits, or null. */
	public static String getPattern(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("key_private_box_pattern_pwd", null);
	}
}
