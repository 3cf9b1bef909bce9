/*
 * A click switches the activity to the HelpScreen stage; in the tests, that stage's OK leads back
 * to Introduction.
 */
package com.dalmero.security;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The intro message's link: shows how to draw a pattern.
 */
class LinkSpan extends ClickableSpan {
	private final ChooseLockPattern activity;

	LinkSpan(ChooseLockPattern activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		activity.updateStage(Stage.HelpScreen);
	}
}
