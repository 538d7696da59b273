package com.obnefen.telenor.puremobile.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests of the Retrofit APIs share: the app logged in at the backend replacement, and waiting. */
public final class AppSession {

    private AppSession() {
    }

    /** Lets the app's threads and the main looper (where the Retrofit calls end) run until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        if (!waitFor(condition, 500)) {
            throw new AssertionError("timed out");
        }
    }

    /** Whether the condition holds within about tries * 120 ms. */
    public static boolean waitFor(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Logs in as +4520000001 the way the app does and returns its session: own number and login token.
     * The app logs in again as after receiving its password, as the backend may have forgotten its sessions.
     */
    public static AuthSession logIn() throws Exception {
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel model = MgwModel.getInstance();
        model.getStatus().setPassword("demo1234");
        model.sendRequest(new EnsureLoginValidReq());
        waitUntil(() -> model.getStatus().isSessionValid());
        return model.getStatus();
    }
}
