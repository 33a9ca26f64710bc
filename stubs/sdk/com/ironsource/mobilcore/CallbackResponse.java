// Stand-in for the mobileCore ad SDK (not served by any registry here): called members only.
package com.ironsource.mobilcore;

public interface CallbackResponse {

    enum TYPE { INTERSTITIAL_CLOSED }

    void onConfirmation(TYPE type);
}
