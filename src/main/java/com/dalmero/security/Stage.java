/*
 * Each set-up stage fixes the header, the optional message, both footer buttons and whether
 * drawing is allowed. In the tests, a stroke leads from Introduction to ChoiceTooShort or
 * FirstChoiceValid; Continue leads to NeedToConfirm; a second stroke leads to ConfirmWrong or
 * ChoiceConfirmed; and Confirm stores the pattern.
 */
package com.dalmero.security;

import com.dalmero.R;

enum Stage {
	/**
	 * Only Introduction has a message; the other stages hold -1 for none.
	 */
	Introduction(R.string.lockpattern_recording_intro_header, R.string.lockpattern_tutorial_intro,
			LeftButtonMode.Cancel, RightButtonMode.ContinueDisabled, true),
	HelpScreen(R.string.lockpattern_settings_help_how_to_record, -1,
			LeftButtonMode.Gone, RightButtonMode.Ok, false),
	ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, -1,
			LeftButtonMode.Retry, RightButtonMode.ContinueDisabled, true),
	/**
	 * Drawing is off in HelpScreen, FirstChoiceValid and ChoiceConfirmed, which wait for a button
	 * instead.
	 */
	FirstChoiceValid(R.string.lockpattern_pattern_entered_header, -1,
			LeftButtonMode.Retry, RightButtonMode.Continue, false),
	NeedToConfirm(R.string.lockpattern_need_to_confirm, -1,
			LeftButtonMode.Back, RightButtonMode.ConfirmDisabled, true),
	ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, -1,
			LeftButtonMode.Back, RightButtonMode.ConfirmDisabled, true),
	ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, -1,
			LeftButtonMode.Back, RightButtonMode.Confirm, false);

	final int headerResId;
	final int messageResId;
	final LeftButtonMode leftButton;
	final RightButtonMode rightButton;
	final boolean patternEnabled;

	Stage(int headerResId, int messageResId, LeftButtonMode leftButton, RightButtonMode rightButton,
			boolean patternEnabled) {
		this.headerResId = headerResId;
		this.messageResId = messageResId;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.patternEnabled = patternEnabled;
	}
}
