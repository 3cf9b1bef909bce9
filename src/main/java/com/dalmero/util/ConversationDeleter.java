/*
 * Makes one provider delete with no selection, so every row covered by the conversations URI is
 * removed.
 */
package com.dalmero.util;

import android.content.Context;
import android.net.Uri;

public class ConversationDeleter {
   /**
    * Deletes every SMS and MMS conversation from the telephony provider.
    */
   public static void deleteAll(Context context) {
      context.getContentResolver().delete(Uri.parse("content://mms-sms/conversations"), null, null);
   }
}
