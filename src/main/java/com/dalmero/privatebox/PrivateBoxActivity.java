/*
 * Starts the private box screen from any context.
 */
package com.dalmero.privatebox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PrivateBoxActivity extends Activity {
	public static void launch(Context context) {
		final Intent intent = new Intent(context, PrivateBoxActivity.class);
		// The new-task flag lets a context that is not an activity, such as the application, start
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
