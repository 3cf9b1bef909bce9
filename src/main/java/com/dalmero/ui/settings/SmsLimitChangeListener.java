/*
 * Saves a picked SMS limit through the activity's store, then refreshes the SMS summary shown on
 * screen.
 */
package com.dalmero.ui.settings;

import com.dalmero.ui.LimitChangeListener;

class SmsLimitChangeListener implements LimitChangeListener {
   private final StoragePreferenceActivity activity;

   SmsLimitChangeListener(StoragePreferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLimitChanged(int limit) {
      activity.smsLimitStore.setLimit(activity, limit);
      activity.updateSmsSummary();
   }
}
