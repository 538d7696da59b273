package com.obnefen.telenor.puremobile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: gives the app's context and preferences to the classes that are no Android component.
 */
public class PureMobileApplication extends Application {

    private static PureMobileApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PureMobileApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("puremobile", Context.MODE_PRIVATE);
    }

    public static void onProEnabled() {
    }
}
