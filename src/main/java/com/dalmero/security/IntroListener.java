/*
 * Checks each finished stroke against the current set-up stage and moves the activity to the next
 * stage.
 */
package com.dalmero.security;

import java.util.ArrayList;
import java.util.List;

/**
 * Set-up mode: takes the first pattern, then its confirmation.
 */
class IntroListener implements PatternListener {
	final ChooseLockPattern activity;

	IntroListener(ChooseLockPattern activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
		// A new stroke cancels any pending clear, so the delayed task cannot wipe the dots being
		// drawn.
		activity.patternView.removeCallbacks(activity.clearPatternTask);
	}

	@Override
	public void onPatternCleared() {
		activity.patternView.removeCallbacks(activity.clearPatternTask);
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		if (activity.uiStage == Stage.NeedToConfirm || activity.uiStage == Stage.ConfirmWrong) {
			// List equality works because each dot is one shared Cell; e.g. 1236 against a choice
			// of 12369 gives ConfirmWrong. A shorter stroke simply fails to match, so no length
			// check is needed here.
			activity.updateStage(pattern.equals(activity.chosenPattern) ? Stage.ChoiceConfirmed : Stage.ConfirmWrong);
		} else if (pattern.size() < 4) {
			activity.updateStage(Stage.ChoiceTooShort);
		} else {
			// Kept as its own list: this is the choice that the confirmation stroke is compared
			// with.
			activity.chosenPattern = new ArrayList<Cell>(pattern);
			activity.updateStage(Stage.FirstChoiceValid);
		}
	}
}
