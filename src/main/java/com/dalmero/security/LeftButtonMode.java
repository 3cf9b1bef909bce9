/*
 * Label and enabled state of the footer's left button for each stage; Gone has no label, marked
 * -1.
 */
package com.dalmero.security;

import com.dalmero.R;

enum LeftButtonMode {
	Cancel(android.R.string.cancel, true),
	Retry(R.string.lockpattern_clear, true),
	Back(R.string.lockpattern_back, true),
	Gone(-1, false);

	final int labelResId;
	final boolean enabled;

	LeftButtonMode(int labelResId, boolean enabled) {
		this.labelResId = labelResId;
		this.enabled = enabled;
	}
}
