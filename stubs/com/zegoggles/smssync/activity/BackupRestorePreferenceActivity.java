// Stand-in for the SMS backup app's backup & restore screen, which no registry serves: a plain activity.
package com.zegoggles.smssync.activity;

import android.app.Activity;

/**
 * Empty Activity subclass that adds no behaviour of its own.
 */
public class BackupRestorePreferenceActivity extends Activity {
}
