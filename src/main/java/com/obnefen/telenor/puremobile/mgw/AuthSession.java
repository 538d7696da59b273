/*
 * Tracks how far a phone-number login has got, and keeps the number and password in the
 * application's shared preferences so that a restart resumes at PASSWORD_KNOWN. setNumber moves
 * the state to SMS_REQUESTED, setPassword to PASSWORD_KNOWN and setSessionKeys to
 * SESSIONKEY_KNOWN, while reset returns it to NEED_SMS. The password, session id and pni getters
 * return null until the state reaches the stage that supplies them, and touch stamps the time that
 * bounds session validity.
 */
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

    /**
     * Static, so one lock flag is shared by every AuthSession even though its setter and getter
     * are instance methods.
     */
    private static boolean locked;
    private int memberCount;
    private String sessionId, pni, number, password;
    /**
     * Elapsed-realtime milliseconds of the last touch; after clearTimestamp it is 0, so
     * timeSinceUpdate then equals device uptime.
     */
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
        memberCount = 0;
        state = AuthState.NEED_SMS;
        touch();
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getNumber() {
        return number;
    }

    public String getPassword() {
        // reset does not clear the password field, so after a reset only this state check keeps it
        // hidden.
        if (state == AuthState.PASSWORD_KNOWN || state == AuthState.SESSIONKEY_KNOWN) return password;
        return null;
    }

    public String getPni() {
        if (state == AuthState.SESSIONKEY_KNOWN) return pni;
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
        // The member limit is exclusive: 500 is allowed, 501 blocks.
        return (AuthSession.locked || memberCount > 500);
    }

    public boolean isLoggedIn() {
        return (state == AuthState.PASSWORD_KNOWN || isSessionValid());
    }

    public boolean isSessionValid() {
        // Keys expire 900000 ms (15 minutes) after the last touch; touched at 1,000,000 ms, the
        // session is valid until elapsedRealtime reaches 1,900,000.
        return (state == AuthState.SESSIONKEY_KNOWN && timeSinceUpdate() < 1000 * 60 * 15);
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setNumber(final String value) {
        // Only the length is checked, and null throws NullPointerException before anything is
        // stored.
        if (value.length() != 11) throw new IllegalArgumentException("11 digits please");
        final SharedPreferences appPrefs = PureMobileApplication.getPreferences();
        number = value;
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putString("user.number", value);
        editor.apply();
        // reset removes the stored password and sets NEED_SMS, so the assignment below must follow
        // it for the state to end at SMS_REQUESTED.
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

    public void setSessionKeys(String sessionId, String pni) {
        this.sessionId = sessionId;
        this.pni = pni;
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
