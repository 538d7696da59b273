package com.obnefen.telenor.puremobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obnefen.telenor.puremobile.activity.ErrorActivity;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.notification.NotificationUtil;
import com.obnefen.telenor.puremobile.who_is_calling.RestartServiceReceiver;

/**
 * The application: gives the app's context and preferences to the classes that are no Android component,
 * and makes what the app needs from its start (the contact notification channel, the PNI database).
 */
public class PureMobileApplication extends Application {

    private static PureMobileApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NotificationUtil.createContactChannel(this);
        ContactList.loadPniContacts();
    }

    public static PureMobileApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences("puremobile", Context.MODE_PRIVATE);
    }

    /** Starts the who-is-calling service, which only pro users have. */
    public static void onProEnabled() {
        getContext().sendBroadcast(new Intent(getContext(), RestartServiceReceiver.class));
    }

    /** Forgets the login and shows that the device can not be used with the app. */
    public static void signOut(Activity activity) {
        MgwModel.getInstance().getStatus().reset();
        getPreferences().edit().remove("APP_VERSION_AT_SIGN_IN").apply();
        activity.startActivity(new Intent(activity, ErrorActivity.class));
    }
}
