/*
 * One in-memory, process-wide lock flag for the private box; it starts false and is never
 * persisted, so a new process always begins locked.
 */
package com.dalmero.privatebox;

public class PrivateBoxSession {
	private static final PrivateBoxSession INSTANCE = new PrivateBoxSession();
	private boolean unlocked;

	public static PrivateBoxSession getInstance() {
		return INSTANCE;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void unlock() {
		unlocked = true;
	}

	/** Locks the private box again. */
	public void reset() {
		unlocked = false;
	}
}
