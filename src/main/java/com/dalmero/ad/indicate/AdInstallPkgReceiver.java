/*
 * Reacts to package-install broadcasts: when the added package equals the name stored in
 * AdIndicateService.a, it reports an event and calls AdIndicateService.a(context).
 */
package com.dalmero.ad.indicate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class AdInstallPkgReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
        {
            String strPackage = intent.getDataString();
            // The data string has the form "package:com.foo", so the prefix is removed to leave
            // "com.foo" for comparison.
            strPackage = strPackage.replace("package:", "");

            String strInstallPkg = AdIndicateService.a;
            // With no stored name there is nothing to match.
            if (TextUtils.isEmpty(strInstallPkg))
                return;

            if (strInstallPkg.equals(strPackage))
            {
                // 统计从侧边菜单安装的广告应用
                com.b.a.b.a(context, "ad_install_ad_from_sidemenu");

                AdIndicateService.a(context);

                com.dalmero.f.b.d.a("ad_install_ad_from_sidemenu");
            }
        }
    }
}
