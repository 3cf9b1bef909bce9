/*
 * Receives the limit chosen in DeleteLimitDialog when OK is pressed.
 */
package com.dalmero.ui;

public interface LimitChangeListener {
    void onLimitChanged(int limit);
}
