/*
 * Entry point that starts registration for the given activity with a fresh registrar.
 */
package com.quavirex.notify;

import android.app.Activity;

public class RegistrationStarter {

    public static void start(Activity activity) {
        new GcmRegistrar(activity).registration();
    }
}
