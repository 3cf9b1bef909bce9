/*
 * On a match, unlocks the session, then either opens the box or only returns OK.
 */
package com.dalmero.security;

import android.app.Activity;

import com.dalmero.R;
import com.dalmero.privatebox.PrivateBoxActivity;
import com.dalmero.privatebox.PrivateBoxSession;

import java.util.List;

/**
 * Verify modes: compares the drawn pattern with the stored one; a started or cleared pattern
 * cancels a pending clear as in set-up mode.
 */
class ConfirmListener extends IntroListener {
	ConfirmListener(ChooseLockPattern activity) {
		super(activity);
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// Compares digit strings. With no pattern stored, getPattern gives null and equals is
		// false, so every attempt counts as wrong.
		if (LockPatternView.patternToString(pattern).equals(PatternStore.getPattern(activity))) {
			PrivateBoxSession.getInstance().unlock();
			// Mode 2 opens the box after unlocking; other modes only return RESULT_OK, as the
			// tests show for mode 3.
			if (activity.openMode == 2) {
				PrivateBoxActivity.launch(activity);
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.patternView.setDisplayMode(DisplayMode.Wrong);
			activity.headerText.setText(R.string.lockpattern_need_to_unlock_wrong);
			// The stroke stays shown as Wrong until the scheduled clear runs, unless a new stroke
			// cancels that clear first.
			activity.scheduleClearPattern();
		}
	}
}
