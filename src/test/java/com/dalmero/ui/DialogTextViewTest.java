/*
 * Draws a DialogTextView into a recording Canvas. It checks that the image is drawn alone while no
 * text is set, and that text, once set, is drawn at the left margin, at the set size and centred
 * in the height.
 */
package com.dalmero.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import com.dalmero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DialogTextViewTest {
	@Test
	public void drawsTheTextOverTheImageAtTheMarginCentredVertically() {
		DialogTextView view = new DialogTextView(RuntimeEnvironment.getApplication(), null);
		view.setImageDrawable(new ColorDrawable(0xFF3366CC));
		// A layout 100 px tall puts the vertical centre at 50.
		view.layout(0, 0, 300, 100);
		Canvas canvas = new Canvas();
		view.draw(canvas);
		assertEquals(1, shadowOf(canvas).getRectPaintHistoryCount());
		assertEquals(0, shadowOf(canvas).getTextHistoryCount());

		view.setText("Delete?");
		view.draw(canvas);
		ShadowCanvas.TextHistoryEvent text = shadowOf(canvas).getDrawnTextEvent(0);
		assertEquals("Delete?", text.text);
		assertEquals(view.getResources().getDimensionPixelOffset(R.dimen.dialog_text_margin_left), text.x, 0);
		assertEquals(view.getResources().getDimensionPixelSize(R.dimen.dialog_text_size), text.paint.getTextSize(), 0);
		Paint.FontMetricsInt metrics = text.paint.getFontMetricsInt();
		// Baseline plus the mean of top and bottom gives the text's middle; with top -30 and
		// bottom 8, the baseline must be near 61.
		assertEquals(50, text.y + (metrics.top + metrics.bottom) / 2f, 1);
	}
}
