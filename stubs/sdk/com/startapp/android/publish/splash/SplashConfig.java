// Stand-in for the StartApp ad SDK's splash settings (not served by any registry here): called
// members only; the stand-in shows no splash, so nothing keeps them.
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme { ASHEN_SKY }

    public enum Orientation { PORTRAIT }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
