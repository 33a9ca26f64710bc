// Stand-in for the StartApp ad SDK (not served by any registry here): called members only.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    /**
     * Ignores its ids, which the real init registers with StartApp.
     */
    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
    }
}
