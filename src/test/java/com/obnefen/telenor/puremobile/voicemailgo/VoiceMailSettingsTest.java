/*
 * Checks the voicemail settings switch against the backend stub. A shared helper, also used by the
 * greeting test, resets the stub and logs in an account with the voicemail product. The test then
 * watches a mailbox object it placed in the stub itself.
 */
package com.obnefen.telenor.puremobile.voicemailgo;


import android.widget.CompoundButton;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;


import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.mgw.MgwStubServer;

/** The voicemail settings: the switch turns the SMS about new voicemails on in the own mailbox. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailSettingsTest {


    /** Logs in the stub's first account, which has the voicemail product (VoiceMailGo) bought. */
    static MgwStubServer logInWithVoicemail() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        // The server is shared across tests, so reset gives each test the stub's starting state.
        server.reset();
        server.account("+4520000001").appProduct.put("VoiceMailGo", 1);
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel.getInstance().sendRequest(new EnsureLoginValidReq());
        AppSession.waitUntil(MgwModel.getInstance()::hasVoiceMailGo);
        return server;
    }

    @Test
    public void turningTheSwitchOnTurnsOnTheSmsOfTheOwnMailbox() throws Exception {
        MgwStubServer server = logInWithVoicemail();
        // The test keeps its own reference and polls it, which works only while the stub updates
        // this same object.
        MgwStubServer.Mailbox mailbox = new MgwStubServer.Mailbox();
        mailbox.smsNotification = false;
        server.mailboxes.put("4520000001", mailbox);
        VoiceMailSettingsActivity settings = Robolectric.buildActivity(VoiceMailSettingsActivity.class).setup().get();
        CompoundButton smsSwitch = settings.findViewById(R.id.voice_mail_toggle);

        smsSwitch.setChecked(true);
        AppSession.waitUntil(() -> mailbox.smsNotification);
    }
}
