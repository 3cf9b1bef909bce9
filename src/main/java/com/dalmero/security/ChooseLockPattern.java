/*
 * Runs a lock-pattern screen in one of two modes, picked by the int extra
 * "open_lock_pattern_for_what" that the static launchers set: mode 1 runs a staged wizard for
 * setting up a new pattern, and modes 2 and 3 show a screen for checking a pattern. In setup mode,
 * the IntroListener and the footer buttons move uiStage forward, and every move goes through
 * updateStage, which sets the header, message, buttons and pattern input from the Stage's fields.
 * Confirming writes the pattern as a digit string to the default SharedPreferences, launches
 * PrivateBoxActivity and returns the digits in the result Intent. The stage and chosen pattern are
 * saved and restored across activity recreation.
 */
package com.dalmero.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmero.R;
import com.dalmero.privatebox.PrivateBoxActivity;
import com.dalmero.privatebox.PrivateBoxSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseLockPattern extends Activity implements View.OnClickListener {
	public static boolean sLaunched = false;
	protected LockPatternView patternView;
	protected TextView headerText;
	protected TextView messageText;

	TextView leftFooterButton;

	TextView rightFooterButton;

	/**
	 * The first pattern drawn in setup mode; it stays null until one is chosen, and Retry, Back
	 * and the back key reset it to null.
	 */
	protected List chosenPattern = null;
	// 1: choose a new pattern, 2 and 3: verify the stored pattern
	int openMode = 0;

	/**
	 * Fixed five-cell pattern that updateStage animates on the HelpScreen stage; it is wrapped as
	 * unmodifiable so it cannot be changed.
	 */
	private final List demoPattern = Collections
			.unmodifiableList(new ArrayList() {

				{
					add(Cell.of(0, 0));
					add(Cell.of(0, 1));
					add(Cell.of(0, 2));
					add(Cell.of(1, 2));
					add(Cell.of(2, 2));
				}
			});

	/**
	 * The intro listener handles drawing in setup mode, and the confirm listener handles drawing
	 * in modes 2 and 3.
	 */
	protected PatternListener introListener = new IntroListener(this);
	protected PatternListener confirmListener = new ConfirmListener(this);

	Stage uiStage = Stage.Introduction;
	Runnable clearPatternTask = new ClearPatternTask(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// This check runs on every destroy, in every mode, so the toast also shows when a check
		// screen closes before any pattern has been stored.
		String pwdPattern = PatternStore.getPattern(getApplicationContext());
		if(pwdPattern == null) {
			Toast.makeText(getApplicationContext(), "Pattern NOT set", Toast.LENGTH_LONG).show();	
		}
		setResult(RESULT_OK);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SessionManager.getInstance().register(this);
		final Intent intent = getIntent();
		// A missing extra gives 0, which reaches the default branch and finishes the activity at
		// once.
		openMode = intent.getIntExtra("open_lock_pattern_for_what",0);
		
		switch(openMode) {
			case 1:
				setContentView(R.layout.choose_lock_pattern);
				
				headerText = (TextView) findViewById(R.id.headerText);
				patternView = (LockPatternView) findViewById(R.id.lockPattern);
				patternView.setOnPatternListener(introListener);
				patternView.setStealthMode(false);
				patternView.setTactileFeedbackEnabled(false);

				messageText = (TextView) findViewById(R.id.message);
				messageText.setMovementMethod(LinkMovementMethod.getInstance());
				leftFooterButton = (TextView) findViewById(R.id.footerLeftButton);
				rightFooterButton = (TextView) findViewById(R.id.footerRightButton);
				leftFooterButton.setOnClickListener(this);
				leftFooterButton.setText(R.string.lockpattern_clear);
				rightFooterButton.setOnClickListener(this);
				rightFooterButton.setText(R.string.lockpattern_continue);
				LinearLayoutWithDefaultTouchRecepient topLayout = (LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.topLayout);
				topLayout.setPatternView(patternView);
				
				// On a fresh start the wizard begins at Introduction; on recreation it resumes the
				// saved stage and pattern.
				if (savedInstanceState == null) {
					updateStage(Stage.Introduction);
				} else {
					final String patternString = savedInstanceState.getString("chosenPattern");
					if (patternString != null) {
						chosenPattern = LockPatternView.stringToPattern(patternString);
					}
					// The stage is saved by its ordinal, so this lookup needs Stage's declaration
					// order to stay the same between save and restore.
					updateStage(Stage.values()[savedInstanceState.getInt("uiStage")]);
				}
			break;
			
			// Only the header and pattern view are bound here; messageText and the footer buttons
			// stay null, so updateStage must not be called in these modes.
			case 2:	
			case 3:
				setContentView(R.layout.verify_lock_pattern);
				headerText = (TextView) findViewById(R.id.headerText);
				headerText.setText(getResources().getString(R.string.lockpattern_confirm_pattern_header1));
				patternView = (LockPatternView) findViewById(R.id.lockPattern);
				patternView.setOnPatternListener(confirmListener);
				patternView.setStealthMode(false);
			break;
			default :
				finish();
		} 
	}

	/**
	 * A non-Activity context can't receive a result, so startActivity is used and no result comes
	 * back.
	 */
	public static void launchForResult(Context context, int requestCode) {
		final Intent intent = new Intent(context, ChooseLockPattern.class);
		intent.putExtra("open_lock_pattern_for_what", 3);
		if (context instanceof Activity)
			((Activity) context).startActivityForResult(intent, requestCode);
		else
			context.startActivity(intent);
	}
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this and launchSetup be called from a non-Activity context.
	 */
	public static void launchVerify(Context context) {
		final Intent intent = new Intent(context, ChooseLockPattern.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("open_lock_pattern_for_what", 2);
		context.startActivity(intent);
	}
	
	public static void launchSetup(Context context) {
		final Intent intent = new Intent(context, ChooseLockPattern.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("open_lock_pattern_for_what", 1);
		context.startActivity(intent);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked
				finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Each footer press is handled by the button mode of the current stage, not by the button
		// label.
		if (v == leftFooterButton) {
			if (uiStage.leftButton == LeftButtonMode.Retry) {
				chosenPattern = null;
				patternView.clearPattern();
				updateStage(Stage.Introduction);
			} else if (uiStage.leftButton == LeftButtonMode.Cancel) {
				// They are canceling the entire wizard
				setResult(RESULT_CANCELED);
				finish();
			} else if (uiStage.leftButton == LeftButtonMode.Back) {
				// They are backing up a step.
				chosenPattern = null;
				patternView.clearPattern();
				updateStage(Stage.Introduction);
			} else {
				throw new IllegalStateException("left footer button pressed, but stage of "
						+ uiStage + " doesn't make sense");
			}
		} else if (v == rightFooterButton) {
			if (uiStage.rightButton == RightButtonMode.Continue) {
				// These guards enforce that Continue is only offered on FirstChoiceValid, Confirm
				// only on ChoiceConfirmed and Ok only on HelpScreen; any other pairing throws.
				if (uiStage != Stage.FirstChoiceValid) {
					throw new IllegalStateException("expected ui stage " + Stage.FirstChoiceValid
							+ " when button is " + RightButtonMode.Continue);
				}
				updateStage(Stage.NeedToConfirm);
			} else if (uiStage.rightButton == RightButtonMode.Confirm) {
				if (uiStage != Stage.ChoiceConfirmed) {
					throw new IllegalStateException("expected ui stage " + Stage.ChoiceConfirmed
							+ " when button is " + RightButtonMode.Confirm);
				}
				final Intent intent = new Intent();
				// Each cell becomes column + row*3 + 1; for example, column 1, row 2 gives 1 + 6 +
				// 1 = 8.
				String myPattern = patternToString(chosenPattern);
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor = prefs.edit();
				// commit() writes synchronously, so the pattern is stored before
				// PrivateBoxActivity starts.
				editor.putString("key_private_box_pattern_pwd", myPattern).commit();
				
				intent.putExtra("EXTRA_DATA_PWD", myPattern);
				
				PrivateBoxActivity.launch(getApplicationContext());
				
				setResult(RESULT_OK, intent);
				finish();
			} else if (uiStage.rightButton == RightButtonMode.Ok) {
				if (uiStage != Stage.HelpScreen) {
					throw new IllegalStateException(
							"Help screen is only mode with ok button, but " + "stage is " + uiStage);
				}
				patternView.clearPattern();
				patternView.setDisplayMode(DisplayMode.Correct);
				updateStage(Stage.Introduction);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In mode 3 the back key resets the private box session and unregisters from
		// SessionManager; it then falls through to the checks below.
		if( keyCode == KeyEvent.KEYCODE_BACK && openMode == 3) {
			PrivateBoxSession privateBoxSession = PrivateBoxSession.getInstance();
			privateBoxSession.reset();
			SessionManager.getInstance().unregister();		
		}
		// Checking the repeat count 0 means a held back key leaves the help screen only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (uiStage == Stage.HelpScreen) {
				updateStage(Stage.Introduction);
				return true;
			}
		}
		// During the confirm stages the back key returns to Introduction and drops the first
		// pattern instead of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (uiStage == Stage.NeedToConfirm || uiStage == Stage.ChoiceConfirmed || uiStage == Stage.ConfirmWrong)) {
			chosenPattern = null;
			patternView.clearPattern();
			updateStage(Stage.Introduction);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("uiStage", uiStage.ordinal());
		if (chosenPattern != null) {
			outState.putString("chosenPattern", LockPatternView.patternToString(chosenPattern));
		}
	}

	/**
	 * Needs the views bound in setup mode, because it sets the header, message, buttons and input
	 * from the Stage fields.
	 */
	protected final void updateStage(Stage newStage) {
		uiStage = newStage;
		// For ChoiceTooShort the header string is formatted with the minimum length.
		if (newStage == Stage.ChoiceTooShort) {
			// 4 is the minimum pattern length
			headerText.setText(getResources().getString(newStage.headerResId, 4));
		} else {
			headerText.setText(newStage.headerResId);
		}
		// A messageResId of -1 means the stage has no message, so the text is cleared.
		if (newStage.messageResId == -1) {
			messageText.setText("");
		} else {
			
			// The whole intro message is wrapped in one LinkSpan; it can be clicked because
			// onCreate gave messageText a LinkMovementMethod.
			if (newStage.messageResId == R.string.lockpattern_tutorial_intro) {
				LinkSpan linkSpan = new LinkSpan(this);
				String messageTextOriginal = getString(R.string.lockpattern_tutorial_intro);
				
				SpannableStringBuilder ssb = new SpannableStringBuilder(messageTextOriginal);
				ssb.setSpan(linkSpan, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				messageText.setText(ssb);
			} else {
				messageText.setText(newStage.messageResId);
			}
		}

		if (newStage.leftButton == LeftButtonMode.Gone) {
			leftFooterButton.setVisibility(View.GONE);
		} else {
			leftFooterButton.setVisibility(View.VISIBLE);
			leftFooterButton.setText(newStage.leftButton.labelResId);
			leftFooterButton.setEnabled(newStage.leftButton.enabled);
		}
		rightFooterButton.setText(newStage.rightButton.labelResId);
		rightFooterButton.setEnabled(newStage.rightButton.enabled);

		if (newStage.patternEnabled) {
			patternView.enableInput();
		} else {
			patternView.disableInput();
		}
		// The display mode is reset to Correct first, so a Wrong display from the previous stage
		// does not carry over into stages that set nothing.
		patternView.setDisplayMode(DisplayMode.Correct);
		switch (uiStage) {
		case Introduction:
			patternView.clearPattern();
			break;
		case HelpScreen:
			patternView.setDisplayMode(DisplayMode.Animate, demoPattern);
			break;
		case ChoiceTooShort:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClearPattern();
			break;
		case FirstChoiceValid:
			break;
		case NeedToConfirm:
			patternView.clearPattern();
			break;
		case ConfirmWrong:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClearPattern();
			break;
		case ChoiceConfirmed:
			break;
		}
	}

	/**
	 * Removing before posting keeps at most one clear pending; each new wrong attempt restarts the
	 * 2000 ms delay.
	 */
	void scheduleClearPattern() {
		patternView.removeCallbacks(clearPatternTask);
		patternView.postDelayed(clearPatternTask, 2000);
	}

	// Each cell becomes its 1-based index in the 3x3 grid, e.g. "12369"
	private static String patternToString(List pattern) {
		// Columns and rows 0 to 2 map to digits 1 to 9 in row-major order; for example, column 2,
		// row 1 gives 2 + 3 + 1 = 6. An empty list gives an empty string.
		String digits = "";
		for (Cell dot : (List<Cell>)pattern)
			digits += (dot.column + dot.row * 3 + 1);
		
		return digits;
	}
}
