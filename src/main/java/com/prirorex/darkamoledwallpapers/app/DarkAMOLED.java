/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * until that has run.
 */
package com.prirorex.darkamoledwallpapers.app;

import android.app.Application;

public class DarkAMOLED extends Application {

    private static DarkAMOLED mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized DarkAMOLED getInstance() {
        return mInstance;
    }

}
