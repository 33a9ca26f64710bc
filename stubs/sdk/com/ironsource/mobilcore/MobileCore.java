// Stand-in for the mobileCore ad SDK (not served by any registry here): it shows no ads. An
// interstitial closes at once and hands the given callback its confirmation.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {

    public enum LOG_TYPE { PRODUCTION }

    public enum AD_UNITS { ALL_UNITS }

    /**
     * Ignores its arguments, while the real init starts the ad SDK.
     */
    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
    }

    public static void refreshOffers() {
    }

    public static void showInterstitial(Activity activity, CallbackResponse callback) {
        if (callback != null) {
            callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
        }
    }
}
