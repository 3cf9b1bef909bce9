package com.dalmero.security;

public enum DisplayMode {
	Correct,
	/** The pattern replayed dot by dot, over and over. */
	Animate,
	Wrong
}
