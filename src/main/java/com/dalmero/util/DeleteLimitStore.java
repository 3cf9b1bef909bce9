/*
 * Two fixed instances share this code and differ only in preference key and default: 500 for SMS,
 * 50 for MMS.
 */
package com.dalmero.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * How many messages a conversation keeps before its oldest are deleted.
 */
public class DeleteLimitStore {
   private static final DeleteLimitStore SMS = new DeleteLimitStore("pref_key_sms_delete_limit", 500);
   private static final DeleteLimitStore MMS = new DeleteLimitStore("pref_key_mms_delete_limit", 50);

   private final String key;
   private final int defaultLimit;

   private DeleteLimitStore(String key, int defaultLimit) {
      this.key = key;
      this.defaultLimit = defaultLimit;
   }

   public static DeleteLimitStore getSmsInstance() {
      return SMS;
   }

   public static DeleteLimitStore getMmsInstance() {
      return MMS;
   }

   public int getLimit(Context context) {
      // Gives the default until a value is stored; the test seeds 200 for SMS and expects the
      // screen to show it.
      return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultLimit);
   }

   public void setLimit(Context context, int limit) {
      // apply updates the in-memory preferences at once and writes to disk later, so a following
      // getLimit sees the new value. No range check is made here.
      PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, limit).apply();
   }
}
