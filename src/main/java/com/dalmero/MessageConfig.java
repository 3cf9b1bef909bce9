/*
 * Fixed answers: MMS counts as supported, and limits run from 10 to 5000.
 */
package com.dalmero;

public class MessageConfig {
   public static boolean isMmsSupported() {
      return true;
   }

   public static int getMinLimit() {
      return 10;
   }

   public static int getMaxLimit() {
      return 5000;
   }
}
