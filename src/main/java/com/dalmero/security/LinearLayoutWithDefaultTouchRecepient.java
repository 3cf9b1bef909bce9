/*
 * setPatternView must be called before the first touch, because onTouchEvent reads the view's
 * position without a null check.
 */
package com.dalmero.security;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Hands the touches that no child takes to the pattern view, a child of this layout, in its coordinates.
 */
public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
	private View patternView;

	public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPatternView(View patternView) {
		this.patternView = patternView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Shifts the event into the child's coordinates: with the child's top at 120, a touch at y
		// 100 arrives as y -20, above the dots.
		event.offsetLocation(-patternView.getLeft(), -patternView.getTop());
		boolean handled = patternView.dispatchTouchEvent(event);
		// Shifts the event back, because it still belongs to the caller's dispatch.
		event.offsetLocation(patternView.getLeft(), patternView.getTop());
		return handled;
	}
}
