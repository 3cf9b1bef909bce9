/*
 * A started service that cannot be bound; its static field a holds the indicated package, and
 * a(context) clears that field and stops the service.
 */
package com.dalmero.ad.indicate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Indicates the ad app whose package is {@link #a} until that app is installed.
 */
public class AdIndicateService extends Service
{
    public static String a;

    public static void a(Context context)
    {
        a = null;
        context.stopService(new Intent(context, AdIndicateService.class));
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
