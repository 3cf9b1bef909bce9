/*
 * Builds an OK/Cancel dialog around a NumberPicker; OK reports the picked value, and Cancel only
 * closes the dialog.
 */
package com.dalmero.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * Lets the user pick a delete limit from min to max; OK hands it to the listener.
 */
public class DeleteLimitDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private final LimitChangeListener listener;
    private final NumberPicker picker;

    public DeleteLimitDialog(Context context, LimitChangeListener listener, int current, int min, int max,
            int descriptionResId) {
        super(context);
        this.listener = listener;
        picker = new NumberPicker(context);
        // The range is set before the value, so the current limit is placed within the new bounds.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current);
        setMessage(context.getString(descriptionResId));
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        // The cast picks the listener overload of setButton over the Message one; with null, the
        // button just dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK button has this listener, so which is always the positive button; the value
        // is read at click time.
        listener.onLimitChanged(picker.getValue());
    }
}
