/*
 * When run, clears the activity's pattern view back to the Correct mode; it is posted on that view
 * to run later.
 */
package com.dalmero.security;

class ClearPatternTask implements Runnable {
	private final ChooseLockPattern activity;

	ClearPatternTask(ChooseLockPattern activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.patternView.clearPattern();
	}
}
