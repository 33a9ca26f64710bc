// Stand-in for Google Play services (not served by any registry here): the services are there.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        // Always 0 (success), unlike the real check of the device.
        return 0;
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode != 0;
    }
}
