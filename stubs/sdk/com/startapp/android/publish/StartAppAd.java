// Stand-in for the StartApp ad SDK (not served by any registry here): it shows no splash and no
// slider.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public static void showSlider(Activity activity) {
    }
}
