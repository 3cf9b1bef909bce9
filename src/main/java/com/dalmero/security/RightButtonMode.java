/*
 * Label and enabled state of the footer's right button; each disabled mode shares its label with
 * the enabled one and differs only in the flag.
 */
package com.dalmero.security;

import com.dalmero.R;

enum RightButtonMode {
	Continue(R.string.lockpattern_continue, true),
	ContinueDisabled(R.string.lockpattern_continue, false),
	Confirm(R.string.lockpattern_confirm, true),
	ConfirmDisabled(R.string.lockpattern_confirm, false),
	Ok(android.R.string.ok, true);

	final int labelResId;
	final boolean enabled;

	RightButtonMode(int labelResId, boolean enabled) {
		this.labelResId = labelResId;
		this.enabled = enabled;
	}
}
