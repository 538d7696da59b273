package com.obnefen.telenor.puremobile.mgw;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.obnefen.telenor.puremobile.PureMobileApplication;

public class AuthSession {

    public enum AuthState {
        NEED_SMS,        // 0
        SMS_REQUESTED,   // 1
        PASSWORD_KNOWN,  // 2
        SESSIONKEY_KNOWN // 3
    }

    private static boolean locked;
    private int attempts;
    private String sessionId, sessionKey, number, password;
    private long lastUpdate = 0;
    private AuthState state = AuthState.NEED_SMS;
    
    public AuthSession() {
        final SharedPreferences appPrefs = PureMobileApplication.getPreferences();
        number = appPrefs.getString("user.number", null);
        password = appPrefs.getString("user.password", null);
        if (number != null && password != null) {
            state = AuthState.PASSWORD_KNOWN;
            touch();
        }
    }

    private long timeSinceUpdate() {
        return SystemClock.elapsedRealtime() - lastUpdate;
    }

    public void setLocked(boolean value) {
        AuthSession.locked = value;
    }

    public boolean isLocked() {
        return AuthSession.locked;
    }

    /**
     * Forgets the stored password and starts over from NEED_SMS.
     */
    public void reset() {
        final SharedPreferences appPrefs = PureMobileApplication.getPreferences();
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putString("user.password", null);
        editor.apply();
        attempts = 0;
        state = AuthState.NEED_SMS;
        touch();
    }

    public int getAttempts() {
        return attempts;
    }

    public String getNumber() {
        return number;
    }

    public String getPassword() {
        if (state == AuthState.PASSWORD_KNOWN || state == AuthState.SESSIONKEY_KNOWN) return password;
        return null;
    }

    public String getSessionKey() {
        if (state == AuthState.SESSIONKEY_KNOWN) return sessionKey;
        return null;
    }

    public String getSessionId() {
        if (state == AuthState.SESSIONKEY_KNOWN) return sessionId;
        return null;
    }

    public AuthState getState() {
        return state;
    }

    public boolean isBlocked() {
        return (AuthSession.locked || attempts > 500);
    }

    public boolean isLoggedIn() {
        return (state == AuthState.PASSWORD_KNOWN || isSessionValid());
    }

    public boolean isSessionValid() {
        return (state == AuthState.SESSIONKEY_KNOWN && timeSinceUpdate() < 1000 * 60 * 15);
    }

    public void setAttempts(int count) {
        this.attempts = count;
    }

    public void setNumber(final String value) {
        if (value.length() != 11) throw new IllegalArgumentException("11 digits please");
        final SharedPreferences appPrefs = PureMobileApplication.getPreferences();
        number = value;
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putString("user.number", value);
        editor.apply();
        reset();
        state = AuthState.SMS_REQUESTED;
    }

    public void setPassword(String password) {
        final SharedPreferences appPrefs = PureMobileApplication.getPreferences();
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putString("user.password", password);
        editor.apply();
        this.password = password;
        this.state = AuthState.PASSWORD_KNOWN;
        touch();
    }

    public void setSessionKeys(String sessionId, String sessionKey) {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.state = AuthState.SESSIONKEY_KNOWN;
        touch();
    }

    public void clearTimestamp() {
        lastUpdate = 0;
    }

    public void touch() {
        lastUpdate = SystemClock.elapsedRealtime();
    }

}
