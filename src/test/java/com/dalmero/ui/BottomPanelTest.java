/*
 * Measures the inflated bottom panel at 600 px wide and checks how its layout modes split that
 * width between the two buttons and the input.
 */
package com.dalmero.ui;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View.MeasureSpec;

import com.dalmero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BottomPanelTest {
	private final BottomPanel panel = (BottomPanel) LayoutInflater.from(RuntimeEnvironment.getApplication())
			.inflate(R.layout.bottom_panel, null);

	private String widths() {
		// Exact width and free height; only the widths are compared.
		panel.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		return panel.findViewById(R.id.leftButton).getMeasuredWidth() + " "
				+ panel.findViewById(R.id.editTextRelativeLayout).getMeasuredWidth() + " "
				+ panel.findViewById(R.id.rightButton).getMeasuredWidth();
	}

	@Test
	public void twoLineModeGivesTheInputAllButTheButtonsAndOneLineModeSharesTheWidth() {
		int button = panel.getResources().getDimensionPixelSize(R.dimen.two_line_layout_button_size);
		assertEquals(button + " " + (600 - 2 * button) + " " + button, widths());
		// After these two calls, the three views each get an equal third.
		panel.setLayoutMode(1, false);
		panel.setLayoutMode(2, true);
		assertEquals("200 200 200", widths());
	}
}
