/*
 * Shows the storage settings screen, with per-type message delete limits, deleting all
 * conversations and opening the backup and restore screen. The SMS and MMS limits are read from
 * their DeleteLimitStore instances and shown as preference summaries. Tapping a limit opens a
 * DeleteLimitDialog with the current value, the MessageConfig bounds and a listener built from
 * this activity. The MMS row is removed when MMS is not supported.
 */
package com.dalmero.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.dalmero.base.BasePreferenceActivity;
import com.dalmero.MessageConfig;
import com.dalmero.R;
import com.dalmero.util.ConversationDeleter;
import com.dalmero.util.DeleteLimitStore;
import com.dalmero.ui.DeleteLimitDialog;
import com.dalmero.ui.LimitChangeListener;
import com.stats.agent.UsageTracker;
import com.zegoggles.smssync.activity.BackupRestorePreferenceActivity;

public class StoragePreferenceActivity extends BasePreferenceActivity {
   private Preference smsLimitPref;
   private Preference mmsLimitPref;
   DeleteLimitStore smsLimitStore;
   DeleteLimitStore mmsLimitStore;
   private Preference deleteAllPref;
   private Preference backupRestorePref;
   private Preference localBackupPref;
   private Preference localRestorePref;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.addPreferencesFromResource(R.xml.preferences_storage);
      this.smsLimitPref = this.findPreference("pref_key_sms_delete_limit");
      this.mmsLimitPref = this.findPreference("pref_key_mms_delete_limit");
      this.deleteAllPref = this.findPreference("pref_delete_all_conversation");
      this.backupRestorePref = this.findPreference("pref_backup_restore");
      this.localBackupPref = this.findPreference("pref_local_backup");
      this.localRestorePref = this.findPreference("pref_local_restore");
      // SMS and MMS each keep their own limit store, and the matching summary and dialog read from
      // it.
      this.smsLimitStore = DeleteLimitStore.getSmsInstance();
      this.mmsLimitStore = DeleteLimitStore.getMmsInstance();
      this.updateSmsSummary();
      // Both summaries are filled before the MMS row may be removed, so the XML must always
      // contain the MMS preference.
      this.updateMmsSummary();
      if(!MessageConfig.isMmsSupported()) {
         // Once removed, the row can't be tapped, but mmsLimitPref still holds the object, so
         // updateMmsSummary stays callable.
         this.getPreferenceScreen().removePreference(this.findPreference("pref_key_mms_delete_limit"));
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Screen tracking is started on resume and ended on pause, so the two calls stay paired over
      // each visible period.
      UsageTracker.startScreen("StoragePreferenceActivity");
      UsageTracker.resume(this);
   }

   @Override
   public void onPause() {
      super.onPause();
      UsageTracker.endScreen("StoragePreferenceActivity");
      UsageTracker.pause(this);
   }

   final void updateMmsSummary() {
      // Both summaries use the pref_summ_delete_sms format, with the stored limit as its argument.
      this.mmsLimitPref.setSummary(this.getString(R.string.pref_summ_delete_sms, this.mmsLimitStore.getLimit(this)));
   }

   final void updateSmsSummary() {
      this.smsLimitPref.setSummary(this.getString(R.string.pref_summ_delete_sms, this.smsLimitStore.getLimit(this)));
   }

   @Override
   public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
      if(preference == this.smsLimitPref) {
         // The dialog gets the current limit as its start value and MessageConfig's min and max as
         // its range.
         new DeleteLimitDialog(this, this.smsLimitListener, this.smsLimitStore.getLimit(this), MessageConfig.getMinLimit(), MessageConfig.getMaxLimit(), R.string.pref_desc_delete_sms).show();
      } else if(preference == this.mmsLimitPref) {
         new DeleteLimitDialog(this, this.mmsLimitListener, this.mmsLimitStore.getLimit(this), MessageConfig.getMinLimit(), MessageConfig.getMaxLimit(), R.string.pref_desc_delete_mms).show();
      } else if(preference == this.deleteAllPref) {
         ConversationDeleter.deleteAll(this);
      } else if(preference == this.backupRestorePref) {
         this.startActivity(new Intent(this, BackupRestorePreferenceActivity.class));
      }

      // Every tap, handled or not, also goes to the superclass, and its return value is passed
      // back.
      return super.onPreferenceTreeClick(preferenceScreen, preference);
   }

   /**
    * Field initializers create these listeners when the activity is constructed, so they exist
    * before the first preference tap.
    */
   LimitChangeListener smsLimitListener = new SmsLimitChangeListener(this);
   LimitChangeListener mmsLimitListener = new MmsLimitChangeListener(this);
}
