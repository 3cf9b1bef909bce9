/*
 * Tracks one activity for the whole process; unregister finishes it.
 */
package com.dalmero.security;

import android.app.Activity;

public class SessionManager {
	private static final SessionManager INSTANCE = new SessionManager();
	private Activity activity;

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	public void register(Activity activity) {
		// Replaces any earlier activity without finishing it.
		this.activity = activity;
	}

	/**
	 * Ends the session: the registered activity is finished and forgotten.
	 */
	public void unregister() {
		// With nothing registered, or on a second call, this does nothing.
		if (activity != null) {
			activity.finish();
			activity = null;
		}
	}
}
