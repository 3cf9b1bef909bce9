/*
 * Records a finger stroke as an ordered list of dots and reports it to one PatternListener: start
 * when the first dot is hit, cleared when a touch begins off the dots, and detected on lift. The
 * same list is drawn, either as the live stroke or as a pattern handed in for replay. Owners
 * switch the mode to mark a stroke as wrong, and clearPattern resets both the list and the mode.
 */
package com.dalmero.security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid of dots on which a pattern is drawn with a finger.
 */
public class LockPatternView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Holds at most nine dots, each only once, because join skips any dot already in the list.
	 */
	private final List<Cell> pattern = new ArrayList<Cell>(9);
	private PatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private long animationStart;
	private boolean inputEnabled = true;
	/**
	 * Still records the stroke but draws no lines and no lit dots.
	 */
	private boolean stealthMode;
	private boolean tactileFeedbackEnabled = true;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setStealthMode(boolean stealthMode) {
		this.stealthMode = stealthMode;
		invalidate();
	}

	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		this.tactileFeedbackEnabled = tactileFeedbackEnabled;
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	public void clearPattern() {
		pattern.clear();
		setDisplayMode(DisplayMode.Correct);
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	/**
	 * Copies the given dots and restarts the replay clock, so an Animate replay begins at the
	 * empty grid (0 elapsed steps gives 0 dots shown).
	 */
	public void setDisplayMode(DisplayMode displayMode, List<Cell> pattern) {
		this.pattern.clear();
		this.pattern.addAll(pattern);
		animationStart = SystemClock.uptimeMillis();
		setDisplayMode(displayMode);
	}

	/** Each dot becomes its number, 1 to 9 row by row, e.g. "12369". */
	public static String patternToString(List<Cell> pattern) {
		StringBuilder digits = new StringBuilder();
		for (Cell cell : pattern) {
			// Row 1, column 2 gives 1*3+2+1 = 6.
			digits.append(cell.row * 3 + cell.column + 1);
		}
		return digits.toString();
	}

	public static List<Cell> stringToPattern(String digits) {
		List<Cell> pattern = new ArrayList<Cell>();
		for (int i = 0; i < digits.length(); i++) {
			// Reverses patternToString and expects only the digits 1 to 9: '6' gives index 5,
			// which is row 1, column 2.
			int index = digits.charAt(i) - '1';
			pattern.add(Cell.of(index / 3, index % 3));
		}
		return pattern;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Each touch starts a fresh stroke, dropping any pattern shown before and any
				// Wrong mode.
				clearPattern();
				join(event.getX(), event.getY());
				// A touch that misses every dot reports cleared; a touch that hits a dot reports
				// start, through join.
				if (pattern.isEmpty()) {
					listener.onPatternCleared();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				join(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				if (!pattern.isEmpty()) {
					// The listener gets a copy, so clearing this list later leaves its copy
					// intact. A lift with no dots reports nothing.
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
		}
		// Other actions are accepted too, so the view keeps receiving the rest of the gesture.
		return true;
	}

	/** Joins the dot under the finger, after the dot that lies between it and the last one. */
	private void join(float x, float y) {
		Cell cell = cellAt(x, y);
		if (cell == null || pattern.contains(cell)) {
			return;
		}
		if (pattern.isEmpty()) {
			listener.onPatternStart();
		} else {
			Cell last = pattern.get(pattern.size() - 1);
			int rows = cell.row - last.row;
			int columns = cell.column - last.column;
			// Only jumps of two rows or two columns pass over a dot. From 1 (0,0) to 3 (0,2),
			// halving gives (0,1), which is dot 2; from 1 to 9 it gives dot 5. A jump such as 1 to
			// 6 passes over none.
			if (rows % 2 == 0 && columns % 2 == 0) {
				Cell between = Cell.of(last.row + rows / 2, last.column + columns / 2);
				// A dot that is passed over but already used is not added twice.
				if (!pattern.contains(between)) {
					add(between);
				}
			}
		}
		add(cell);
	}

	private void add(Cell cell) {
		pattern.add(cell);
		if (tactileFeedbackEnabled) {
			// Vibrates even when the system haptic setting is off; only this view's own flag
			// decides.
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		invalidate();
	}

	/** The dot whose middle the point lies in, or null. */
	private Cell cellAt(float x, float y) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				// The hit radius is a ninth of the shorter side. In a 300 by 300 view the centres
				// sit at 50, 150 and 250, and a touch must lie within about 33 of one; points
				// between the dots hit nothing.
				if (Math.hypot(x - centerX(column), y - centerY(row)) < Math.min(getWidth(), getHeight()) / 9f) {
					return Cell.of(row, column);
				}
			}
		}
		return null;
	}

	private float centerX(int column) {
		// Centres lie at one, three and five sixths of the width; centreY does the same for the
		// height.
		return getWidth() * (column * 2 + 1) / 6f;
	}

	private float centerY(int row) {
		return getHeight() * (row * 2 + 1) / 6f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// In stealth mode nothing counts as shown, so no lines and only grey dots are drawn.
		int shown = stealthMode ? 0 : pattern.size();
		int color = 0xFF33B5E5;
		if (displayMode == DisplayMode.Animate) {
			// One more dot each step, then the empty grid, and again.
			shown = (int) ((SystemClock.uptimeMillis() - animationStart) / 700 % (shown + 1));
			color = 0xFF99CC00;
			// Redraws every step while the mode stays Animate. With five dots, shown cycles from 0
			// to 5; at 2100 ms it is 3, giving 3 dots and 2 lines.
			postInvalidateDelayed(700);
		} else if (displayMode == DisplayMode.Wrong) {
			color = 0xFFFF4444;
		}
		// The dot radius and the line width are both a thirtieth of the shorter side.
		float radius = Math.min(getWidth(), getHeight()) / 30f;
		paint.setStrokeWidth(radius);
		paint.setColor(color);
		// Lines join consecutive shown dots, so n dots give n - 1 lines.
		for (int i = 1; i < shown; i++) {
			Cell from = pattern.get(i - 1);
			Cell to = pattern.get(i);
			canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				// The lit dots are the first shown ones; all others are grey.
				paint.setColor(pattern.subList(0, shown).contains(Cell.of(row, column)) ? color : Color.GRAY);
				canvas.drawCircle(centerX(column), centerY(row), radius, paint);
			}
		}
	}
}
