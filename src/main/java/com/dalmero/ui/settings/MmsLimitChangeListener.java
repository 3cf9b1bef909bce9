/*
 * Saves a picked MMS limit through the activity's store, then refreshes the MMS summary shown on
 * screen.
 */
package com.dalmero.ui.settings;

import com.dalmero.ui.LimitChangeListener;

class MmsLimitChangeListener implements LimitChangeListener {
   private final StoragePreferenceActivity activity;

   MmsLimitChangeListener(StoragePreferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLimitChanged(int limit) {
      activity.mmsLimitStore.setLimit(activity, limit);
      activity.updateMmsSummary();
   }
}
