/*
 * Checks that the install receiver ends the ad indication only when the indicated package
 * installs, and that it then logs the install event under both tags b and d.
 */
package com.dalmero.ad.indicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdInstallPkgReceiverTest {
	/** Delivers as Android does: Robolectric's sendBroadcast drops the filter's data scheme. */
	private static void install(String pkg) {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
		// The manifest's filter must route a package-added intent to this receiver before
		// onReceive is called directly.
		assertEquals(AdInstallPkgReceiver.class.getName(),
				context.getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
		new AdInstallPkgReceiver().onReceive(context, intent);
	}

	@Test
	public void onlyTheIndicatedAppsInstallIsRecordedAndEndsTheIndication() {
		// With no app indicated, an install is ignored.
		install("com.example.other");
		AdIndicateService.a = "com.example.ad";
		// An install of another package leaves the indication in place and logs nothing.
		install("com.example.other");
		assertEquals("com.example.ad", AdIndicateService.a);
		assertEquals(0, ShadowLog.getLogsForTag("d").size());

		install("com.example.ad");
		assertNull(AdIndicateService.a);
		assertEquals("ad_install_ad_from_sidemenu", ShadowLog.getLogsForTag("b").get(0).msg);
		assertEquals("ad_install_ad_from_sidemenu", ShadowLog.getLogsForTag("d").get(0).msg);
	}
}
