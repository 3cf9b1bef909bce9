/*
 * Callbacks that LockPatternView makes while a stroke is drawn and when it ends.
 */
package com.dalmero.security;

import java.util.List;

public interface PatternListener {
	void onPatternStart();

	void onPatternCleared();

	/** The finger lifted with this pattern drawn. */
	void onPatternDetected(List<Cell> pattern);
}
