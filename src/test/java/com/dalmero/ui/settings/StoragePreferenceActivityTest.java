/*
 * Runs the storage settings screen and checks the SMS and MMS limit dialogs, delete-all, the
 * backup entry and the usage reports logged on pause. Preference clicks go straight to
 * onPreferenceTreeClick, and the dialogs are driven through their picker and buttons.
 */
package com.dalmero.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dalmero.R;
import com.zegoggles.smssync.activity.BackupRestorePreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StoragePreferenceActivityTest {
	private StoragePreferenceActivity activity;

	private void tap(String key) {
		// Acts as a click on that preference.
		activity.onPreferenceTreeClick(activity.getPreferenceScreen(), activity.findPreference(key));
	}

	private CharSequence pickLimit(String key, int limit, int button) {
		tap(key);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((NumberPicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setValue(limit);
		dialog.getButton(button).performClick();
		// Runs posted main-thread work before the summary is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findPreference(key).getSummary();
	}

	@Test
	public void limitsDeleteAllAndBackup() {
		// Seeded before the activity is built, so the first summary shows 200.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("pref_key_sms_delete_limit", 200).commit();
		ActivityController<StoragePreferenceActivity> controller = Robolectric.buildActivity(StoragePreferenceActivity.class).setup();
		activity = controller.get();
		assertEquals(activity.getString(R.string.pref_summ_delete_sms, 200), activity.findPreference("pref_key_sms_delete_limit").getSummary());
		String sms300 = activity.getString(R.string.pref_summ_delete_sms, 300);
		assertEquals(sms300, pickLimit("pref_key_sms_delete_limit", 300, AlertDialog.BUTTON_POSITIVE));
		// Cancel keeps 300 even though 400 was picked.
		assertEquals(sms300, pickLimit("pref_key_sms_delete_limit", 400, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(activity.getString(R.string.pref_summ_delete_sms, 70), pickLimit("pref_key_mms_delete_limit", 70, AlertDialog.BUTTON_POSITIVE));

		tap("pref_delete_all_conversation");
		// Delete-all goes through the content resolver on the conversations URI.
		assertEquals(Uri.parse("content://mms-sms/conversations"), shadowOf(activity.getContentResolver()).getDeletedUris().get(0));
		tap("pref_backup_restore");
		assertEquals(BackupRestorePreferenceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// pause adds the end report; the entry at index 1, between start and end, is not checked.
		controller.pause();
		assertEquals("startScreen StoragePreferenceActivity", ShadowLog.getLogsForTag("UsageTracker").get(0).msg);
		assertEquals("endScreen StoragePreferenceActivity", ShadowLog.getLogsForTag("UsageTracker").get(2).msg);
	}
}
