/*
 * Drives ChooseLockPattern through Robolectric with synthetic strokes: set-up mode 1 across a
 * restart, the footer buttons with the back key and help link, verify modes 2 and 3, and back in
 * mode 3. Strokes go through the activity's dispatch at dot centres. Results are read from the
 * header, the stage, the drawn lines, the stored preference, the result intent and the started
 * activities.
 */
package com.dalmero.security;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dalmero.R;
import com.dalmero.privatebox.PrivateBoxActivity;
import com.dalmero.privatebox.PrivateBoxSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChooseLockPatternTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<ChooseLockPattern> start(int forWhat) {
		// The extra picks the mode: 1 sets a pattern, 2 verifies and then opens the box, and 3
		// verifies for a result.
		Intent intent = new Intent(app, ChooseLockPattern.class).putExtra("open_lock_pattern_for_what", forWhat);
		return Robolectric.buildActivity(ChooseLockPattern.class, intent).setup();
	}

	// Dots 1 to 9 row by row; 0 is a point on the header.
	private static void draw(ChooseLockPattern activity, String dots) {
		int[] at = new int[2];
		activity.patternView.getLocationInWindow(at);
		// Runs one step past the end: "123" sends DOWN at 1, MOVE at 2 and 3, then UP again at 3.
		for (int i = 0; i <= dots.length(); i++) {
			int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '1';
			// Window coordinates of a dot centre, using the same (2c+1)/6 fractions as
			// LockPatternView. Dot -1, from "0", takes column 0 and half the view's top offset,
			// which lies above the grid.
			float x = at[0] + activity.patternView.getWidth() * (Math.max(dot, 0) % 3 * 2 + 1) / 6f;
			float y = dot < 0 ? at[1] / 2f : at[1] + activity.patternView.getHeight() * (dot / 3 * 2 + 1) / 6f;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length() ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
	}

	private static int linesDrawn(ChooseLockPattern activity) {
		Canvas canvas = new Canvas();
		// Draws into a fresh Canvas so that only this draw's lines are counted.
		activity.patternView.draw(canvas);
		return shadowOf(canvas).getLinePaintHistoryCount();
	}

	private Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void setUpStoresTheConfirmedPatternAcrossARestart() {
		ActivityController<ChooseLockPattern> controller = start(1);
		ChooseLockPattern activity = controller.get();
		draw(activity, "123");
		assertEquals(activity.getString(R.string.lockpattern_recording_incorrect_too_short, 4), activity.headerText.getText().toString());
		// Three dots give two lines.
		assertEquals(2, linesDrawn(activity));
		// Main-looper time past the clear delay lets the posted clear run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, linesDrawn(activity));

		// 1 to 3 passes over 2, and 3 to 9 over 6.
		draw(activity, "139");
		// Continue moves on to confirmation; the recreated activity must still hold the first
		// choice.
		activity.rightFooterButton.performClick();
		activity = controller.recreate().get();
		draw(activity, "1236");
		// A stroke one dot shorter than the choice is wrong.
		assertEquals(Stage.ConfirmWrong, activity.uiStage);
		draw(activity, "12369");
		activity.rightFooterButton.performClick();

		// Confirming stores the digits, returns them in the result and, in mode 1, opens the box.
		assertEquals("12369", PatternStore.getPattern(activity));
		assertEquals("12369", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_DATA_PWD"));
		assertEquals(PrivateBoxActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void footerButtonsBackKeyAndHelpScreen() {
		ChooseLockPattern activity = start(1).get();
		// A stroke begun on the header reaches the dots through the top layout.
		draw(activity, "01478");
		// The start off the grid adds nothing, so the four dots 1, 4, 7 and 8 make a valid first
		// choice.
		assertEquals(Stage.FirstChoiceValid, activity.uiStage);
		activity.rightFooterButton.performClick();
		// Continue followed by back returns from confirmation to Introduction.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Stage.Introduction, activity.uiStage);

		Spanned message = (Spanned) activity.messageText.getText();
		// Clicks the message's link span directly.
		message.getSpans(0, message.length(), ClickableSpan.class)[0].onClick(activity.messageText);
		assertEquals(Stage.HelpScreen, activity.uiStage);
		activity.rightFooterButton.performClick();
		assertEquals(Stage.Introduction, activity.uiStage);

		activity.leftFooterButton.performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void verifyAcceptsOnlyTheStoredPattern() {
		// Seeded with commit so the value is in place before the activity starts.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_private_box_pattern_pwd", "12369").commit();
		// The session is a process-wide singleton, so it is locked again first.
		PrivateBoxSession.getInstance().reset();
		ChooseLockPattern activity = start(2).get();
		draw(activity, "1236");
		assertEquals(activity.getString(R.string.lockpattern_need_to_unlock_wrong), activity.headerText.getText().toString());
		assertFalse(activity.isFinishing());
		draw(activity, "12369");
		assertTrue(PrivateBoxSession.getInstance().isUnlocked());
		assertTrue(activity.isFinishing());
		assertEquals(PrivateBoxActivity.class.getName(), started().getComponent().getClassName());

		// getNextStartedActivity removes each intent it returns, so null below means mode 3
		// started nothing.
		activity = start(3).get();
		draw(activity, "12369");
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertNull(started());
	}

	@Test
	public void backInVerifyForResultLocksTheSessionAndTellsThatNoPatternIsSet() {
		PrivateBoxSession.getInstance().unlock();
		ActivityController<ChooseLockPattern> controller = start(3);
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(PrivateBoxSession.getInstance().isUnlocked());
		assertTrue(controller.get().isFinishing());
		controller.destroy();
		// The toast is expected once the activity is destroyed.
		assertEquals("Pattern NOT set", ShadowToast.getTextOfLatestToast());
	}
}
