/*
 * Drives the busy-colleague flow against MgwStubServer: a login with presence notification
 * switched on, the contact action dialogs, CheckIfMemberIsAvailableService and the resulting
 * notification, plus alarms scheduled per colleague. Each test starts with logInKnowing, which
 * resets the server and waits until the model has both the product and the colleague's contact.
 * The dialogs and alarms read that contact from the model.
 */
package com.obnefen.telenor.puremobile.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;

import java.util.Date;
import java.util.List;

import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import callforwarding.ContactActionHandler;
import stubs.mgw.MgwStubServer;

/** Calling a busy colleague: "tell me when available" keeps asking, and a notification says when the colleague is free. */
@RunWith(RobolectricTestRunner.class)
public class ColleagueAvailableTest {

    @Test
    public void aNotificationTellsWhenTheBusyColleagueIsFree() throws Exception {
        MgwModel model = logInKnowing("+4520000002");

        // Bo is in a call: the busy dialog offers to tell when he is free.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Handling a busy member shows a dialog whose busy button is expected to start
        // CheckIfMemberIsAvailableService, with the colleague's number in the pniNumber extra.
        new ContactActionHandler().handleMember(screen, model.getContactByNumber("+4520000002"));
        Dialog busy = ShadowDialog.getLatestDialog();
        busy.findViewById(R.id.busyButton).performClick();
        Intent check = shadowOf(screen).getNextStartedService();
        assertEquals("+4520000002", check.getStringExtra("pniNumber"));
        // Robolectric only records started services, so the service is built from the captured
        // intent and its start command is run by hand.
        Robolectric.buildService(CheckIfMemberIsAvailableService.class, check).create().startCommand(0, 1);

        // The server reports presence 0 only after the check is running, so the notification can
        // come only from the service noticing the change.
        MgwStubServer.ensureStarted().account("+4520000002").presence = 0; // the call ends
        NotificationManager notifications =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // waitUntil idles the main looper and sleeps between checks, which lets the service's
        // requests complete; then exactly one notification is expected, not one per check.
        AppSession.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Bo Hansen is available now", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull("a tap opens the colleague's details", shown.get(0).contentIntent);
    }

    @Test
    public void theBusyDialogCallsTheNumberChosenAndEachColleagueGetsItsOwnAlarm() throws Exception {
        MgwModel model = logInKnowing("+4520000003");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        // Clara is at lunch; the user chose her other number, which the dialog's call button calls
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new ContactActionHandler().handleMemberWithNumber(screen, model.getContactByNumber("+4520000003"), "+4540000003");
        ShadowDialog.getLatestDialog().findViewById(R.id.callButton).performClick();
        // With CALL_PHONE granted, the call button starts an activity with a tel: URI of the
        // number passed to handleMemberWithNumber, not the contact's main number.
        assertEquals("tel:+4540000003", shadowOf(screen).getNextStartedActivity().getDataString());

        // Told when Bo and Clara are free: each alarm asks for its own colleague
        Date later = new Date(System.currentTimeMillis() + 60_000);
        NotificationUtil.scheduleAlarm(screen, later, model.getContactByNumber("+4520000002"));
        NotificationUtil.scheduleAlarm(screen, later, model.getContactByNumber("+4520000003"));
        AlarmManager alarms = screen.getSystemService(AlarmManager.class);
        // Both alarms for the same time stay scheduled, so scheduling one for a second contact
        // does not replace the first one.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        // The pending intent looked up by number carries that colleague's number in its saved
        // intent, which is what ties each alarm to its own colleague.
        assertEquals("+4520000003", shadowOf(NotificationUtil.getPendingIntent(screen, "+4520000003")).getSavedIntent()
                .getStringExtra("com.obnefen.telenor.puremobile.extras.contact"));
    }

    /** Logs in as +4520000001, whose product has presence notification, once the colleague's contact is known. */
    private static MgwModel logInKnowing(String colleague) throws Exception {
        // reset comes before the account is changed, so no state from an earlier test carries
        // over. The product is switched on before logging in, because the login reply is where the
        // app products are read.
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        server.account("+4520000001").appProduct.put("Presence notification", 1);
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new EnsureLoginValidReq());
        // Waiting on both conditions ensures the model holds the product and the colleague's
        // contact before the test reads either one.
        AppSession.waitUntil(() -> model.hasPresenceNotification() && model.getContactByNumber(colleague) != null);
        return model;
    }
}
