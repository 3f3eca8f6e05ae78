package com.valvinor.capsule;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: makes the "ConfigInfo" preferences, which the screens read too, and the server's
 * address available to the repositories before any of them is created.
 */
public class MyApp extends Application {
    /**
     * Both stay null until onCreate runs; the platform creates the Application before any
     * activity, so the static getters are set by then.
     */
    private static SharedPreferences sharedPreferences;
    private static String appUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("ConfigInfo", Context.MODE_PRIVATE);
        appUrl = getString(R.string.app_url);
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static String getAppUrl() {
        return appUrl;
    }
}
