/*
 * Launches signed in without prior consent. Nothing is requested until the consent dialog's
 * positive button is pressed. Then a single request includes the calendar and contact-writing
 * permissions, and exactly one call log observer exists, so starting the page over does not
 * register a second one.
 */
package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.CallLog;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.ContactsProviderStandIn;
import stubs.mgw.MgwStubServer;

/** The contacts page asks for consent to handle phone numbers; once given, the page starts over and asks for the permissions. */
@RunWith(RobolectricTestRunner.class)
public class ContactsConsentTest {

    @Test
    public void afterAcceptThePermissionsAreAskedAtOnceAndTheCallLogIsFollowed() throws Exception {
        MgwStubServer.ensureStarted().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, CallLog.AUTHORITY);
        NavigationDrawerActivity activity = Launcher.launchSignedIn();
        // Nothing has been requested before consent, so the consent dialog comes first.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the page start over and send its permission request.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.toString(), asked.containsAll(Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CONTACTS)));
        // The observer count must be exactly 1 after the restart.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).size());
    }
}
