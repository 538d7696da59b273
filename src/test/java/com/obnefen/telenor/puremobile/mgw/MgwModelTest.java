/*
 * Follows MgwModel from stored credentials through login to the synced data and then a failed
 * login. The credentials go into the preferences and EnsureLoginValidReq logs in; the test then
 * waits in turn for a valid session, the texts, the voicemail number and the company members
 * stored by PniDatabaseHelper. It then changes the password on the server, moves the main looper's
 * clock 15 minutes on, and sends GetTextsReq. That request has to log in again, the login is
 * refused, and the model ends in NEED_SMS with the stored password removed.
 */
package com.obnefen.telenor.puremobile.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;
import com.obnefen.telenor.puremobile.mgw.req.GetTextsReq;

import java.time.Duration;
import java.util.Map;

import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mgw.MgwStubServer;

@RunWith(RobolectricTestRunner.class)
public class MgwModelTest {

    @Test
    public void storedAccountLogsInSyncsTheCompanyAndIsResetWhenItsPasswordNoLongerWorks() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();

        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new EnsureLoginValidReq());

        AppSession.waitUntil(() -> model.getStatus().isSessionValid());
        // The account's PNI as set in the server's data for this number.
        assertEquals("7001", model.getStatus().getPni());
        AppSession.waitUntil(() -> "www.example.dk".equals(model.getTexts().get(2)));
        AppSession.waitUntil(() -> "+4580808181".equals(model.getVoiceMailNumber()));
        // Waits on one member to know the sync has been stored, then reads the whole set once.
        AppSession.waitUntil(() -> PniDatabaseHelper.getInstance().loadPniContacts().containsKey("+4520000003"));
        Map<String, PhoneBookEntry> members = PniDatabaseHelper.getInstance().loadPniContacts();
        assertTrue(members.containsKey("+4520000002"));
        assertFalse("an account that has not paid gets no pro features", model.isProFeatureAvailable());

        // The session lasts 15 minutes; then the next request logs in again, which now fails.
        server.account("+4520000001").password = "changed-elsewhere";
        // idleFor moves Robolectric's clock for the main looper forward, so the session runs out
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertFalse(model.getStatus().isSessionValid());
        model.sendRequest(new GetTextsReq());

        AppSession.waitUntil(() -> model.getStatus().getState() == AuthSession.AuthState.NEED_SMS);
        // The refused password is removed from the preferences, so it is not sent again.
        assertNull(PureMobileApplication.getPreferences().getString("user.password", null));
    }
}
